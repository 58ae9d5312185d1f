/*
 * Watches operationDialog and, after more than AppConstants.timeoutSeconds one-second ticks, sends
 * what 3 with false to the handler; if the dialog closes first, the task sends nothing.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * 操作超时处理任务
 * 
 */
class ScheduleTimeoutTask implements Runnable {
    final ActivitySetSceneSchedule activity;

	ScheduleTimeoutTask(ActivitySetSceneSchedule activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			while (true) {
				if (!activity.operationDialog.isShowing()) {
					break;
				}
				Thread.sleep(1000);
				activity. progressCount++;
				// With a timeout of 10, the message goes out on the 11th tick, because the test is
				// strictly greater than.
				if (activity. progressCount > AppConstants.timeoutSeconds) {
				    
					Message message = new Message();
					message.what = 3;
					message.obj = false;
					activity. handler.sendMessage(message);
					break;
				}
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}
}
