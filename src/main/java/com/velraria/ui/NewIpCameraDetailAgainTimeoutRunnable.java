package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class NewIpCameraDetailAgainTimeoutRunnable implements Runnable {
	final ActivityNewIpCameraDetailAgain again;

	NewIpCameraDetailAgainTimeoutRunnable(
			ActivityNewIpCameraDetailAgain activityNewIpCameraDetailAgain) {
		again = activityNewIpCameraDetailAgain;
	}

	@Override
	public void run() {
		try {
			while (again.progressDialog.isShowing()) {
				Thread.sleep(1000);
				again.waitSeconds += 1;// Increase a second.
				// Past timeoutSeconds it posts timeout code 3. The handler then dismisses
				// the dialog, which ends this loop.
				if (again.waitSeconds > AppConstants.timeoutSeconds) {
					Message msg = new Message();
					msg.what = 3;
					again.handler.sendMessage(msg);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}
}
