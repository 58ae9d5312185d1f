package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * Polls once a second while the dialog is showing. After timeoutSeconds it posts what=3,
 * which AccountAdminHandler shows as a timeout.
 */
class AccountAdminTimeoutTask implements Runnable
{
	final ActivitySetAccountAdmin owner;
	
	AccountAdminTimeoutTask(ActivitySetAccountAdmin activity)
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
					msg.what = 3;
					owner.handler.sendMessage(msg);
				}
			}

		} 
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
