/*
 * Dialog button handler that calls the activity's updater to download again after a failed
 * download. No new progress dialog is made, so onProgress ignores updates for this attempt.
 */
package com.velraria.ui;

import android.content.DialogInterface;

class RetryDownloadListener implements DialogInterface.OnClickListener {

	final UpdateCallbackImpl owner;

	RetryDownloadListener(UpdateCallbackImpl callback) {
		this.owner = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.updater.download();
	}
}
