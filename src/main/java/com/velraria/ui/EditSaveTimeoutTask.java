package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * Checks the save dialog once a second. After timeoutSeconds it posts what 4 with false; the
 * handler then closes the dialog and reports a network failure.
 */
class EditSaveTimeoutTask
        implements Runnable
{
    EditSaveTimeoutTask(ActivitySetSceneModelEdit activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            while (activity.saveDialog.isShowing())
            {
                Thread.sleep(1000L);
                activity.elapsedSeconds += 1;
                if (activity.elapsedSeconds > AppConstants.timeoutSeconds)
                {
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = Boolean.valueOf(false);
                    activity.handler.sendMessage(msg);
                    break;
                }
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    final ActivitySetSceneModelEdit activity;
}
