/*
 * Handles the updater's callbacks on the main activity. A successful check offers an update dialog
 * whose update button runs StartDownloadListener. Progress values go to the activity's download
 * dialog. A finished download closes that dialog, then either installs the update or offers a
 * retry through RetryDownloadListener.
 */
package com.velraria.ui;

import android.widget.Toast;

import com.torvelin.client.UpdateCallback;
import com.torvelin.util.DialogHelper;

import smarthome.linxee.com.R;

class UpdateCallbackImpl implements UpdateCallback {
	final ActivityMain activity;

	UpdateCallbackImpl(ActivityMain act) {
		this.activity = act;
	}

	@Override
	public void onCheckStart() {
	}

	@Override
	public void onProgress(int val) {
		// Updates are dropped when no dialog exists or it was dismissed, for example during a
		// retry.
		if ((this.activity.downloadDialog == null)
				|| (!this.activity.downloadDialog.isShowing())) {
			return;
		}
		this.activity.downloadDialog.setProgress(val);
	}

	@Override
	public void onCheckResult(Boolean valid, CharSequence message) {
		// valid must be non-null, since it is unboxed. The server message is appended after the
		// localized update text, and the "next" button has no listener, so it only closes the
		// dialog.
		if (valid.booleanValue()) {
			DialogHelper
					.show(
							this.activity,
							this.activity
									.getText(R.string.dialog_update_title),
							this.activity
									.getText(R.string.dialog_update_msg)
									.toString() + message,
							this.activity
									.getText(R.string.dialog_update_btnupdate),
							new StartDownloadListener(this),
							this.activity
									.getText(R.string.dialog_update_btnnext),
							null);
		} else if (this.activity.app.isEnabled()) {
			// When the app flag is set, a negative check clears it without a toast. Only later
			// negative checks show the latest-version message.
			this.activity.app.setEnabled(false);
		} else {
			Toast.makeText(this.activity, "It has been the latest version.", 1000).show();
		}
	}

	@Override
	public void onDownloadResult(Boolean valid, CharSequence message) {
		// The progress dialog is closed on both success and failure, so onProgress ignores any
		// late updates.
		if ((this.activity.downloadDialog != null)
				&& (this.activity.downloadDialog.isShowing())) {
			this.activity.downloadDialog.dismiss();
		}
		if (valid.booleanValue()) {
			this.activity.updater.install();
		} else {
			DialogHelper
					.show(this.activity,
							R.string.dialog_error_title,
							R.string.dialog_downfailed_msg,
							R.string.dialog_downfailed_btndown,
							new RetryDownloadListener(this),
							R.string.dialog_downfailed_btnnext, null);
		}
	}
}
