/*
 * Starts deleting the selected scenes on a background thread behind a progress dialog, or shows a
 * toast asking the user to choose scenes first.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

class SceneDeleteClickListener
        implements View.OnClickListener
{
    SceneDeleteClickListener(ActivitySetSceneModel activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.selectedScenes.size() > 0) {
            activity.showDialog("Deleting,please wait!");
            // The thread is kept on the activity so the handler can interrupt it when the timeout
            // message arrives.
            activity.deleteThread = new Thread(new SceneDeleteTask(this));
            activity.deleteThread.start();
        } else {
            Toast.makeText(activity, "Please choose to delete", 1000).show();
        }
    }

    final ActivitySetSceneModel activity;
}
