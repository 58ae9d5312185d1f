package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * Counts seconds in progressCount while the apply dialog shows, and posts what 6 with false past
 * timeoutSeconds. The count is never reset here.
 */
class NewAddTimeoutTask
        implements Runnable
{
    NewAddTimeoutTask(ActivitySetSceneModelNewAdd activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try {
            while (activity.applyDialog.isShowing()) {
                Thread.sleep(1000L);
                activity.progressCount += 1;
                if (activity.progressCount > AppConstants.timeoutSeconds) {
                    Message msg = new Message();
                    msg.what = 6;
                    msg.obj = Boolean.valueOf(false);
                    activity.handler.sendMessage(msg);
                    break;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    final ActivitySetSceneModelNewAdd activity;
}
