package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class ScheduleTimeoutRunnable implements Runnable {
	final ActivitySetDeviceSchedule activity;

	ScheduleTimeoutRunnable(ActivitySetDeviceSchedule activity) {
		this.activity = activity;
	}

	/**
	 * Checks once a second while operatingDialog shows; past timeoutSeconds, sends what 3
	 * with false. Dismissal ends it silently.
	 */
	@Override
	public void run() {
		try {
			while (true) {
				if (activity.operatingDialog.isShowing()) {
					Thread.sleep(1000);
					activity.elapsedSeconds++;
					if (activity.elapsedSeconds > AppConstants.timeoutSeconds) {
						Message msg = new Message();
						msg.what = 3;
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
