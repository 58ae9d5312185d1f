package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * Watches the progress dialog while an appliance edit is pending. Sends one message once
 * waitSeconds passes timeoutSeconds.
 */
class ApplianceEditTimeoutTask implements Runnable
{
	final ActivitySetAppliancesEdit owner;
	
	ApplianceEditTimeoutTask(ActivitySetAppliancesEdit activity)
	{
		this.owner = activity;
	}

	@Override
	public void run() {
		try 
		{
			while(owner.progressDialog.isShowing()) {				
				Thread.sleep(1000);
				owner.waitSeconds++;
				if(owner.waitSeconds > AppConstants.timeoutSeconds) {
					Message msg = new Message();
					msg.what = 2;
					// obj=false goes with what=2. The break ensures the message is sent only once.
					msg.obj = false;
					owner.handler.sendMessage(msg);
					break;
				}
			}

		} 
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
