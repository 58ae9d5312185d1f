package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class SceneTempDialogTimer implements Runnable {
	final ActivitySceneTemp activity;

	SceneTempDialogTimer(ActivitySceneTemp frm) {
		activity = frm;
	}

	@Override
	public void run() {
		try {
			// Counts seconds in waitSeconds while the dialog shows; past timeoutSeconds it
			// posts what 2 on every further tick.
			while (activity.progressDialog.isShowing()) {
				Thread.sleep(1000);
				activity.waitSeconds = activity.waitSeconds + 1;
				if (activity.waitSeconds > AppConstants.timeoutSeconds) {
					Message msg = new Message();
					msg.what = 2;
					activity.handler.sendMessage(msg);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
