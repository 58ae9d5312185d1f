package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * Ticks once a second while the progress dialog shows. Past timeoutSeconds it posts what=3
 * with false.
 */
class GasTimeoutRunnable implements Runnable {
	final ActivitySetDeviceGas activity;
	
	GasTimeoutRunnable(ActivitySetDeviceGas activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		try {
			while(activity.progressDialog.isShowing()) {
				Thread.sleep(1000);
				activity.elapsedSeconds++;
				
				// With a limit of 30, the message goes out on the 31st tick.
				if(activity.elapsedSeconds<=AppConstants.timeoutSeconds) {
					continue;
				}

				Message msg=new Message();
				msg.what=3;
				msg.obj=Boolean.valueOf(false); // timed out
				activity.uiHandler.sendMessage(msg);
				break;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		
	}

}
