/*
 * Runs on its own thread and checks each second while the camera screen's progress dialog is
 * visible, adding to the shared waitSeconds. Past the timeout, it posts what=3, obj=false to the
 * host handler and exits.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class IpCameraCountdownRunnable implements Runnable {
	
	final ActivitySetDeviceIpCamera cameraActivity;
	
	IpCameraCountdownRunnable(ActivitySetDeviceIpCamera activity) {
		cameraActivity = activity;
	}

	public void run() {
		try {
			// reports a timeout if the progress dialog is still showing after the limit
			while(cameraActivity.progressDialog.isShowing()){
				Thread.sleep(1000);
				cameraActivity.waitSeconds++;
				// waitSeconds is not reset here, so a stale count shortens the next wait; with a
				// limit of 10, the 11th tick sends.
				if(cameraActivity.waitSeconds > AppConstants.timeoutSeconds){
					Message msg = new Message();
					msg.what = 3;
					msg.obj = false;
					cameraActivity.handler.sendMessage(msg);
					break;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}

}
