/*
 * Dialog choice that opens the system content picker for images.
 */
package com.velraria.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Picks a picture from the gallery; onActivityResult 2 crops it.
 */
class GalleryListener implements DialogInterface.OnClickListener {
	final ActivityColorPic activity;

	GalleryListener(ActivityColorPic activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 2);
	}
}
