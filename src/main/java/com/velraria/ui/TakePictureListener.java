/*
 * Dialog button handler that starts the system image-capture activity with its output set to the
 * activity's imageFile. The full picture is therefore written to that file rather than returned in
 * the Intent.
 */
package com.velraria.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Takes a new picture into imageFile; onActivityResult 1 crops it.
 */
class TakePictureListener implements DialogInterface.OnClickListener {
	final ActivityColorPic activity;

	TakePictureListener(ActivityColorPic activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imageFile));
		activity.startActivityForResult(intent, 1);
	}
}
