/*
 * Dialog button handler that starts an update download. It builds a new horizontal progress
 * dialog, starting at 0, on the activity and shows it. Only then does it call the updater's
 * download method.
 */
package com.velraria.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import smarthome.linxee.com.R;

class StartDownloadListener implements DialogInterface.OnClickListener {

	final UpdateCallbackImpl owner;

	StartDownloadListener(UpdateCallbackImpl callback) {
		this.owner = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.downloadDialog = new ProgressDialog(
				this.owner.activity);
		this.owner.activity.downloadDialog
				.setMessage(this.owner.activity
						.getText(R.string.dialog_downloading_msg));
		this.owner.activity.downloadDialog.setIndeterminate(false);
		// With max 100, onProgress values read as percent.
		this.owner.activity.downloadDialog
				.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.owner.activity.downloadDialog.setMax(100);
		this.owner.activity.downloadDialog.setProgress(0);
		// The dialog is shown before download starts so that onProgress, which skips a dialog that
		// is missing or hidden, sees it and reports from the start. For example, onProgress(45)
		// fills 45 of 100.
		this.owner.activity.downloadDialog
				.show();
		this.owner.activity.updater.download();
	}
}
