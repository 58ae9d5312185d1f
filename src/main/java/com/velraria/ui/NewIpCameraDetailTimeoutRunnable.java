package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class NewIpCameraDetailTimeoutRunnable implements Runnable {
	final ActivityNewIpCameraDetail detail;

	NewIpCameraDetailTimeoutRunnable(ActivityNewIpCameraDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void run() {
		try {
			while (detail.progressDialog.isShowing()) {
				Thread.sleep(1000);
				detail.waitSeconds += 1;// Increase a second.
				// Past timeoutSeconds it posts timeout code 3. The handler then dismisses
				// the dialog, which ends this loop.
				if (detail.waitSeconds > AppConstants.timeoutSeconds) {
					Message msg = new Message();
					msg.what=3;
					detail.handler.sendMessage(msg);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
