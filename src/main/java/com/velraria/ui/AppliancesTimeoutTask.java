/*
 * Timeout watchdog for ActivitySetAppliances: its what=2, arg1=-1 message sends AppliancesHandler
 * into its failure branch.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * Watches waitDialog and posts a single timeout message once waitSeconds passes
 * timeoutSeconds.
 */
class AppliancesTimeoutTask implements Runnable
{
	final ActivitySetAppliances owner;
	
	AppliancesTimeoutTask(ActivitySetAppliances activity)
	{
		this.owner = activity;
	}

	@Override
	public void run() {
		try 
		{
			while(owner.waitDialog.isShowing()) {				
				Thread.sleep(1000);
				owner.waitSeconds++;
				// AppliancesHandler resets waitSeconds to 0 at each progress step, so the limit
				// counts from the latest step: with a limit of 30 it fires on the 31st tick.
				if(owner.waitSeconds > AppConstants.timeoutSeconds) {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = "";
					msg.arg1 = -1;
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
