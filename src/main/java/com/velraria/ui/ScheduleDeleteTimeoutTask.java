/*
 * Counts seconds while progressDialog shows and, once progressCount passes
 * AppConstants.timeoutSeconds, sends what 4 with arg1 -1 to the handler.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * 删除Schedule超时 任务
 * 
 */
class ScheduleDeleteTimeoutTask implements Runnable {
    final ActivitySetSceneSchedule activity;

	ScheduleDeleteTimeoutTask(ActivitySetSceneSchedule activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			while (true) {
				// Checked before each sleep, so closing the dialog ends the task within about a
				// second and sends no message.
				if (!activity.progressDialog.isShowing()) {
					break;
				}
				Thread.sleep(1000);
				activity. progressCount++;
				if (activity. progressCount > AppConstants.timeoutSeconds) {
					Message message = new Message();
					message.what = 4;
					message.obj = "";
					message.arg1 = -1;
					activity. handler.sendMessage(message);
					// At most one timeout message is sent per run.
					break;
				}
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}
}
