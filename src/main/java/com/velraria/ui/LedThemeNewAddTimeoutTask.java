/*
 * Watches the new theme screen's progress dialog, sleeping one second per pass and adding one to
 * waitSeconds each time. When the count passes AppConstants.timeoutSeconds, it posts code 5 with
 * false to the handler.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class LedThemeNewAddTimeoutTask implements Runnable
{

	final ActivitySetLedThemeNewAdd add;

	LedThemeNewAddTimeoutTask(ActivitySetLedThemeNewAdd activity)
	{
		this.add = activity;
	}

	public void run()
	{
		try
		{
			do
			{
				if (!add.progressDialog.isShowing())
				{
					// Closing the dialog ends the watch without a message.
					break;
				}
				Thread.sleep(1000);
				add.waitSeconds = add.waitSeconds + 1;

				if (add.waitSeconds > AppConstants.timeoutSeconds)
				{
					Message message = new Message();
					message.what = 5;
					message.obj = false;
					add.handler.sendMessage(message);
				}
			} while (add.waitSeconds <= AppConstants.timeoutSeconds);

		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

	}

}
