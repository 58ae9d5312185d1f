/*
 * Handles results for the scene edit activity through a weak reference and drops messages once the
 * activity is collected. Codes 0 and 4 close the save dialog and report a rename result or a save
 * timeout. Codes 2, 3 and 5 close the sync dialog and decide whether to leave the page.
 * SceneSyncTask posts 2 and 3, EditSyncTimeoutTask posts 5, and EditSaveTimeoutTask posts 4.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class SceneEditHandler
        extends Handler
{
    SceneEditHandler(ActivitySetSceneModelEdit activity)
    {
        this.weakReference  = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg)
    {
        ActivitySetSceneModelEdit activity = (ActivitySetSceneModelEdit)weakReference.get();
        if (activity == null) return;
        switch (msg.what) {

            case 0:
            {
                if (activity.saveDialog != null) {
                    activity.saveDialog.cancel();
                }
                Boolean renamed = (Boolean)msg.obj;
                // The title and breadcrumb show the scene object's name, while the log line uses
                // oldName and sceneName from the activity.
                if (renamed.booleanValue()) {
                    activity.titleText.setText(activity.scene.getName());
                    String newTitle = "< " + activity.scene.getName();
                    activity.breadcrumb.setText(newTitle);

                    activity.writeLog("Scene " + activity.oldName + " change name to:" + activity.sceneName);
                } else {
                    Toast.makeText(activity.getApplication(), "Modification failed！", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 2:
            {
                if (activity.syncDialog != null) {
                    activity.syncDialog.cancel();
                }
                Boolean succ = (Boolean)msg.obj;
                // The page is left only when the result is true; SceneSyncTask sends false when it
                // found nothing to add or delete.
                if (succ.booleanValue())
                    activity.exitPage();
            }
            break;
            case 3:
            {
                if (activity.syncDialog != null) {
                    activity.syncDialog.cancel();
                }
                // Exits whatever the message object holds; SceneSyncTask posts this code when the
                // last listed device already belonged to the scene.
                activity.exitPage();
            }
            break;
            case 4:
            {
                if (activity.saveDialog != null) {
                    activity.saveDialog.cancel();
                }
                Boolean saved = (Boolean)msg.obj;
                // Only a false result shows the network toast.
                if(!saved.booleanValue())
                    Toast.makeText(activity.getApplication(), "Modification failed,please check the network!", Toast.LENGTH_LONG).show();
            }
            break;
            case 5:
            {
                if (activity.syncDialog != null) {
                    activity.syncDialog.cancel();
                }
                Boolean synced = (Boolean)msg.obj;
                // On a timeout the sync worker is interrupted, which ends its wait for a reply.
                // The page is left whatever the result.
                if(!synced.booleanValue()) {
                    if (activity.worker != null) {
                        activity.worker.interrupt();
                    }
                    Toast.makeText(activity.getApplication(), "Modification failed,please check the network!", Toast.LENGTH_LONG).show();
                }
                activity.exitPage();
            }
        }

    }

    WeakReference weakReference;
}
