/*
 * Watches the temperature activity's progress dialog with one-second sleeps in a blocking loop,
 * incrementing the activity's waitSeconds field each pass.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

// Reports a timeout to the handler when the progress dialog stays open too long.
class TemperatureCountdownTask implements Runnable
{
	final ActivitySetDeviceTemperature activity;

    TemperatureCountdownTask(ActivitySetDeviceTemperature owner)
    {
    	activity = owner;
    }

    public void run()
    {
        try
        {
            do
            {
                // Stops without sending anything once the dialog is gone; progressDialog must be
                // non-null, since it is called unchecked.
                if(!activity.progressDialog.isShowing())
                    return;
                Thread.sleep(1000L);
                activity.waitSeconds++;
            } while(activity.waitSeconds <= AppConstants.timeoutSeconds);
            // Starting at 0 with a limit of 2, three sleeps run before this.
            Message message = new Message();
            message.what = 3;
            message.obj = Boolean.valueOf(false);
            activity.handler.sendMessage(message);
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
