package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * Counts seconds in waitSeconds while the dialog is showing. Past timeoutSeconds it posts
 * what=2, which AccountUserHandler reports as a failure.
 */
class AccountUserTimeoutTask implements Runnable
{
	final ActivitySetAccountUser owner;
	
	AccountUserTimeoutTask(ActivitySetAccountUser activity)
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
					owner.handler.sendMessage(msg);
				}
			}

		} 
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
