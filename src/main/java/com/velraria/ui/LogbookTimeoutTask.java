/*
 * Watches the logbook progress dialog, adding one to waitSeconds for each second slept. If the
 * dialog still shows once the count passes AppConstants.timeoutSeconds, posts code 2 with false,
 * which the handler turns into a network toast.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class LogbookTimeoutTask
    implements Runnable
{

    final ActivitySetLogbook logbook;

    LogbookTimeoutTask(ActivitySetLogbook logbook)
    {
        this.logbook = logbook;
    }

    public void run()
    {
        try
        {
            do
            {
                // A closed dialog ends the watch with no message.
                if(!logbook.progressDialog.isShowing())
                    return;
                Thread.sleep(1000L);
                logbook.waitSeconds++;
            } while(logbook.waitSeconds <= AppConstants.timeoutSeconds);
            Message message = new Message();
            message.what = 2;
            message.obj = Boolean.valueOf(false);
            logbook.handler.sendMessage(message);
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
    }
}
