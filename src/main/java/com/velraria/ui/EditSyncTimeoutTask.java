/*
 * While the sync dialog is showing, adds one to the activity's shared elapsedSeconds each second.
 * Once the count passes timeoutSeconds, posts code 5 with false to the edit handler, which
 * interrupts the sync worker and leaves the page.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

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
        // The test is strictly greater: with timeoutSeconds 10 and a count starting at 0, the
        // message goes out after the eleventh tick. SceneSyncTask resets the count before each
        // request.
        if (activity.elapsedSeconds > AppConstants.timeoutSeconds)
        {
          Message msg = new Message();
          msg.what = 5;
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
