/*
 * Runs on its own thread and checks once a second while the host's progress dialog is visible,
 * counting in the host's shared waitSeconds. Once that count passes the timeout, it posts a
 * what=3, obj=false message to the host handler and stops.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class HongwaiCountdownRunnable implements Runnable {
	
	final ActivitySetDeviceHongwai hongwaiActivity;
	
	HongwaiCountdownRunnable(ActivitySetDeviceHongwai activity) {
		hongwaiActivity = activity;
	}

	public void run() {
		
		try {
			
			// reports a timeout if the progress dialog is still showing after the limit
			while(hongwaiActivity.progressDialog.isShowing()) {
				Thread.sleep(1000);
				hongwaiActivity.waitSeconds++;
				// waitSeconds is never reset here, so a wait that starts from an old count times
				// out early; with a limit of 10, the 11th tick sends the message.
				if(hongwaiActivity.waitSeconds > AppConstants.timeoutSeconds) {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = false;
					hongwaiActivity.handler.sendMessage(msg);
					break;
				}
			}
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
