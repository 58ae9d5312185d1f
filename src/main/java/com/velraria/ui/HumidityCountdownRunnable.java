/*
 * Runs on its own thread and checks each second while the host's progress dialog is visible,
 * adding to the shared waitSeconds. Once that passes the timeout, it posts what=3, obj=false to
 * the host handler and exits.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class HumidityCountdownRunnable implements Runnable {
	
	final ActivitySetDeviceHumidity humidityActivity;
	
	HumidityCountdownRunnable(ActivitySetDeviceHumidity activity) {
		humidityActivity = activity;
	}

	public void run() {
		try {
			// reports a timeout if the progress dialog is still showing after the limit
			while(humidityActivity.progressDialog.isShowing()){
				Thread.sleep(1000);
				humidityActivity.waitSeconds++;
				// Nothing resets waitSeconds here, so the host must zero it before each wait; with
				// a limit of 10, the 11th tick sends.
				if(humidityActivity.waitSeconds > AppConstants.timeoutSeconds){
					Message msg = new Message();
					msg.what = 3;
					msg.obj = false;
					humidityActivity.handler.sendMessage(msg);
					break;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}

}
