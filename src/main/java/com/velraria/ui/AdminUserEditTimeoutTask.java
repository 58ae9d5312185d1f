/*
 * Timeout watchdog for the admin edit screen: it counts seconds in waitSeconds while
 * progressDialog shows and posts what=2 to the activity's handler.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class AdminUserEditTimeoutTask implements Runnable
{
	final ActivitySetAccounAdmintUserEdit owner;
	
	AdminUserEditTimeoutTask(ActivitySetAccounAdmintUserEdit activity)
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
				// With no break, once past the limit it sends another message every second until
				// the dialog is hidden.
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
