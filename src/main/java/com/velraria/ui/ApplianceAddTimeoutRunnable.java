package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * Ticks once a second while the progress dialog shows. Past timeoutSeconds it posts what=2
 * with false.
 */
class ApplianceAddTimeoutRunnable implements Runnable {
	final ActivitySetAppliancesNewAdd activity;
	
	ApplianceAddTimeoutRunnable(ActivitySetAppliancesNewAdd activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		try {
			while(activity.progressDialog.isShowing()) {
				Thread.sleep(1000);
				activity.operationStep++;
				
				// With a limit of 30, the message goes out on the 31st tick.
				if(activity.operationStep<=AppConstants.timeoutSeconds) {
					continue;
				}

				Message msg=new Message();
				msg.what=2;
				msg.obj=Boolean.valueOf(false); // timed out
				activity.uiHandler.sendMessage(msg);
				break;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		
	}

}
