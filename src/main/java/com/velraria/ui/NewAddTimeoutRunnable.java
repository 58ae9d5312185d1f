package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class NewAddTimeoutRunnable implements Runnable {
	final ActivitySetDeviceScheduleNewAdd activity;

	NewAddTimeoutRunnable(ActivitySetDeviceScheduleNewAdd activity) {
		this.activity = activity;
	}

	/**
	 * Checks once a second while progressDialog shows; once elapsedSeconds passes
	 * timeoutSeconds, sends what 2 with false. Dismissal ends it silently.
	 */
	@Override
	public void run() {
		try {
			while (true) {
				if (activity.progressDialog.isShowing()) {
					Thread.sleep(1000);
					activity.elapsedSeconds++;
					if (activity.elapsedSeconds > AppConstants.timeoutSeconds) {
						Message msg = new Message();
						msg.what = 2;
						msg.obj = false;
						activity.handler.sendMessage(msg);
						break;
					}
				} else {
					break;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
