/*
 * Watches the detail screen's progress dialog: while it shows, sleeps one second per pass and adds
 * one to waitSeconds each time. When the count passes AppConstants.timeoutSeconds, it posts code 4
 * with false to the handler.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class LedThemeDetailTimeoutTask implements Runnable
{

	final ActivitySetLedThemeDetail detail;

	LedThemeDetailTimeoutTask(ActivitySetLedThemeDetail activity)
	{
		this.detail = activity;
	}

	public void run()
	{
		try
		{
			do
			{
				if (!detail.progressDialog.isShowing())
				{
					break;
				}
				Thread.sleep(1000);
				detail.waitSeconds = detail.waitSeconds + 1;

				// Sent only once, because the same count that triggers it also ends the loop.
				if (detail.waitSeconds > AppConstants.timeoutSeconds)
				{
					Message message = new Message();
					message.what = 4;
					message.obj = false;
					detail.handler.sendMessage(message);
				}
			} while (detail.waitSeconds <= AppConstants.timeoutSeconds);

		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

	}

}
