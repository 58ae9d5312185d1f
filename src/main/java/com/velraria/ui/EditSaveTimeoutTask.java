package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * Checks the save dialog once a second. After cameraTimeoutSeconds it posts what 4 with false; the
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
                if (activity.elapsedSeconds > AppConstants.cameraTimeoutSeconds)
                {
                    Message msg0 = new Message();
                    msg0.what = 4;
                    msg0.obj = Boolean.valueOf(false);
                    activity.handler.sendMessage(msg0);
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
