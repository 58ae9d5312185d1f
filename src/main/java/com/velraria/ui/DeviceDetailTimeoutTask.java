package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * Polls each second while the progress dialog shows. When elapsedSeconds passes
 * timeoutSeconds, it posts what 3 with false and stops; the handler reports that as a
 * network failure.
 */
class DeviceDetailTimeoutTask
        implements Runnable
{
    DeviceDetailTimeoutTask(ActivitySetSceneModelDeviceDetail activity)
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
                    msg.what = 3;
                    msg.obj = Boolean.valueOf(false);
                    activity.handler.sendMessage(msg);
                    break;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    final ActivitySetSceneModelDeviceDetail activity;
}
