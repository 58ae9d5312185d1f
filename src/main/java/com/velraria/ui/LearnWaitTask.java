/*
 * Timeout loop for ActivityTv's learning. It sleeps, so it must run off the UI thread, and it ends
 * when the progress closes.
 */
package com.velraria.ui;

import com.torvelin.util.AppConstants;

/**
 * Ticks once a second while ActivityTv's learn progress shows. Past timeoutSeconds it posts
 * message 0 with false.
 */
class LearnWaitTask implements Runnable {
	final ActivityTv activity;

	LearnWaitTask(ActivityTv activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			while (activity.learnProgress.isShowing()) {
				Thread.sleep(1000);
				// learnCount lives on the activity; starting from 0 with timeoutSeconds 30, the
				// false result posts after the 31st tick.
				activity.learnCount++;
				if (activity.learnCount > AppConstants.timeoutSeconds) {
					activity.handler.obtainMessage(0, Boolean.FALSE).sendToTarget();
					break;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
