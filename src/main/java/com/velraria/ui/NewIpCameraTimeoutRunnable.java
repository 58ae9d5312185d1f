package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class NewIpCameraTimeoutRunnable implements Runnable {
	final ActivityNewIpCamera camera;

	NewIpCameraTimeoutRunnable(ActivityNewIpCamera camera)
	{
		this.camera = camera;
	}

	@Override
	public void run() {
		try {
			while (camera.progressDialog.isShowing()) {
				Thread.sleep(1000);
				camera.waitSeconds += 1;// Increase a second.
				// Past timeoutSeconds it sends 1 if created is set and 3 otherwise, again
				// each second while the dialog shows.
				if (camera.waitSeconds > AppConstants.timeoutSeconds) 
				{
					Message mes = new Message();
					if (camera.created) 
						mes.what = 1;
					else 
						mes.what = 3;
					camera.handler.sendMessage(mes);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
