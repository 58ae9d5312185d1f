/*
 * Belongs to ActivityAdminSet and runs on the thread it was created on; what 0 is the only handled
 * message, and any other what value is ignored.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;

/**
 * what 0 comes from AdminTimerRunnable once the clear-data wait is over and closes the dialog.
 */
class AdminSetHandler extends Handler {
	final ActivityAdminSet activity;

	AdminSetHandler(ActivityAdminSet activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.dismissProgress();
			break;
		}
	}
}
