/*
 * Timeout loop for ActivityCondition's learning. It sleeps, so it must run off the UI thread, and
 * it stops once the progress closes.
 */
package com.velraria.ui;

import com.torvelin.util.AppConstants;

/**
 * Ticks once a second while ActivityCondition's learn progress shows. Past timeoutSeconds it
 * posts message 0 with false.
 */
class LearnRunnable implements Runnable {
	final ActivityCondition activity;

	LearnRunnable(ActivityCondition activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			while (activity.progressDialog.isShowing()) {
				Thread.sleep(1000);
				// learnCounter lives on the activity and is only increased here; counting from 0
				// with timeoutSeconds 30, the false result posts after the 31st second.
				activity.learnCounter++;
				if (activity.learnCounter > AppConstants.timeoutSeconds) {
					activity.handler.obtainMessage(0, Boolean.FALSE).sendToTarget();
					break;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
