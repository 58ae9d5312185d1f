package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class NewUserTimer implements Runnable {
	final ActivityNewUser activity;

	NewUserTimer(ActivityNewUser newAct) {
		activity = newAct;
	}

	@Override
	public void run() {
		try {
			// Counts seconds in waitSeconds while the dialog shows; past timeoutSeconds
			// it posts what 3 on every further tick.
			while (activity.progressDialog.isShowing()) {
				Thread.sleep(1000);
				activity.waitSeconds = activity.waitSeconds + 1;
				if (activity.waitSeconds > AppConstants.timeoutSeconds) {
					Message msg = new Message();
					msg.what = 3;
					activity.handler.sendMessage(msg);
				}
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}
}
