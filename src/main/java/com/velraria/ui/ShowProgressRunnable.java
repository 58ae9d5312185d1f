/*
 * Sleeps in one-second steps, so it runs on a worker thread rather than the UI thread. It shares
 * waitSeconds, progressDialog and refreshHandler with the activity.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class ShowProgressRunnable implements Runnable {
	final ActivityColorSeban activity;

	ShowProgressRunnable(ActivityColorSeban activity) {
		this.activity = activity;
	}

	/**
	 * Checks once a second while progressDialog shows; once waitSeconds passes
	 * timeoutSeconds, sends what 1 with false. Dismissal ends it silently.
	 */
	@Override
	public void run() {
		try {
			while (true) {
				if (activity.progressDialog.isShowing()) {
					Thread.sleep(1000);
					// waitSeconds is not reset here, so it must be zeroed before each start. For
					// example, with timeoutSeconds 10, the message goes out after the eleventh
					// second.
					activity.waitSeconds++;
					if (activity.waitSeconds > AppConstants.timeoutSeconds) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = false;
						activity.refreshHandler.sendMessage(msg);
						break;
					}
				} else {
					break;
				}
			}
		} catch (InterruptedException e) {
			// An interrupt ends the loop without sending any message.
			e.printStackTrace();
		}
	}
}
