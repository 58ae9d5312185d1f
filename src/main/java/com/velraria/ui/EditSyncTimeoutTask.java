package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * Checks the sync dialog once a second. A timeout posts what 5 with false, which interrupts the
 * sync worker, shows an error and leaves the page.
 */
class EditSyncTimeoutTask
implements Runnable
{
  EditSyncTimeoutTask(ActivitySetSceneModelEdit activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    try
    {
      while (activity.syncDialog.isShowing())
      {
        Thread.sleep(1000L);
        activity.elapsedSeconds += 1;
        if (activity.elapsedSeconds > AppConstants.cameraTimeoutSeconds)
        {
          Message msg0 = new Message();
          msg0.what = 5;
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
