package com.velraria.ui;

import com.torvelin.util.AppConstants;

class AdminTimerRunnable implements Runnable {

	final ActivityAdminSet activity;

	AdminTimerRunnable(ActivityAdminSet activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		((App) this.activity.getApplication()).getClient().refresh();
		try {
			// Count seconds while the dialog is shown and signal once the timeout is exceeded
			while (this.activity.progressDialog.isShowing()) {
				Thread.sleep(1000);
				activity.waitSeconds += 1;
				if (this.activity.waitSeconds > AppConstants.timeoutSeconds) {
					this.activity.handler.sendEmptyMessage(0);
				}
			}
			return;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
