/*
 * Background watchdog for the outlet screen. While the progress dialog shows, it sleeps a second
 * and increments waitSeconds; once that exceeds AppConstants.timeoutSeconds, it sends what 3 with
 * false and stops. It stops silently when the dialog is dismissed.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class OutletTimeoutRunnable implements Runnable {
	final ActivitySetDeviceOutlet activity;

	OutletTimeoutRunnable(ActivitySetDeviceOutlet activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			while (true) {
				if (activity.progressDialog.isShowing()) {
					Thread.sleep(1000);
					activity.waitSeconds++;
					// The test is strictly greater, so with a timeoutSeconds of 10 the message
					// goes out after the 11th second.
					if (activity.waitSeconds > AppConstants.timeoutSeconds) {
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
