/*
 * Handles results for the scene list activity through a weak reference. Code 1 carries a Boolean
 * delete result and reloads the list. Code 2 carries progress from SceneDeleteTask when arg1 is 0,
 * and a timeout from the polling task when arg1 is -1.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.adapter.MultiSelectAdapter;

import java.lang.ref.WeakReference;

class SceneModelHandler
        extends Handler
{
    SceneModelHandler(ActivitySetSceneModel activity)
    {
        weakReference  = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg)
    {
        ActivitySetSceneModel activity = (ActivitySetSceneModel)weakReference.get();
        if (activity == null) return;
        switch (msg.what) {

            case 1:
                if (activity.progressDialog != null)
                    activity.progressDialog.cancel();
                final Boolean deleted = (Boolean)msg.obj;
                // On success the selection is emptied and the scenes are read again from sceneDao.
                // A new adapter then replaces the old one, so the list shows the fresh data.
                if (deleted.booleanValue()) {
                    activity.selectedScenes.clear();
                    activity.selectedCountText.setText("Selected 0");
                    if (activity.scenes != null) {
                        activity.scenes.clear();
                    }
                    activity.scenes = activity.sceneDao.findAll();
                    // rowHeight is static on the activity class.
                    activity.adapter = new MultiSelectAdapter(activity, activity.scenes, activity.selectedScenes, ActivitySetSceneModel.rowHeight);
                    activity.listView.setAdapter(activity.adapter);
                }

                break;
            case 2:
                if (msg.arg1 == 0) {
                    // Resetting elapsedSeconds gives each scene's delete its own full timeout
                    // window.
                    activity.elapsedSeconds = 0;
                    activity.showDialog(msg.obj.toString());
                } else if (msg.arg1 == -1) {
                    // Interrupting the delete thread breaks its wait for a reply and stops any
                    // remaining deletes.
                    if (activity.progressDialog != null)
                        activity.progressDialog.cancel();
                    if (activity.deleteThread != null) {
                        activity.deleteThread.interrupt();
                    }
                    Toast.makeText(activity.getApplication(), "Modification failed,please check the network!", Toast.LENGTH_LONG).show();
                }

        }

    }

    WeakReference weakReference;
}
