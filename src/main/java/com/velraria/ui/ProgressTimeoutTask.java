package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * Polls once a second while the progress dialog shows. Past timeoutSeconds it posts what 2,
 * arg1 -1; the handler then cancels the dialog and interrupts the delete thread.
 */
class ProgressTimeoutTask
        implements Runnable
{
    ProgressTimeoutTask(ActivitySetSceneModel activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try {
            while (activity.progressDialog.isShowing()) {
                Thread.sleep(1000L);
                activity.elapsedSeconds += 1;
                if (activity.elapsedSeconds > AppConstants.timeoutSeconds) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = "";
                    msg.arg1 = -1;
                    activity.handler.sendMessage(msg);
                    break;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    final ActivitySetSceneModel activity;
}
