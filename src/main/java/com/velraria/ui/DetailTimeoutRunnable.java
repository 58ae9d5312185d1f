package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class DetailTimeoutRunnable implements Runnable {
	final ActivitySetDeviceScheduleDetail activity;

	DetailTimeoutRunnable(ActivitySetDeviceScheduleDetail activity) {
		this.activity = activity;
	}

	/**
	 * Checks once a second while progressDialog shows; past timeoutSeconds, sends what 2
	 * with false, the failure toast. Dismissal ends it silently.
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
