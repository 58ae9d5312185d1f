/*
 * Watchdog for each bulk-delete step. While messageDialog shows, it counts seconds in
 * elapsedSeconds; past AppConstants.timeoutSeconds, it sends what 4 with arg1 -1 so the handler
 * can end the delete thread. A dismissed dialog ends the loop quietly.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class ScheduleResultTimeoutRunnable implements Runnable {
	final ActivitySetDeviceSchedule activity;

	ScheduleResultTimeoutRunnable(ActivitySetDeviceSchedule activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			while (true) {
				if (activity.messageDialog.isShowing()) {
					Thread.sleep(1000);
					activity.elapsedSeconds++;
					// The handler resets elapsedSeconds to 0 at the start of each step, so the
					// limit applies to each schedule, not to the whole batch.
					if (activity.elapsedSeconds > AppConstants.timeoutSeconds) {
						Message msg = new Message();
						msg.what = 4;
						msg.obj = "";
						msg.arg1 = -1;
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
