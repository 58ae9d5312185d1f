/*
 * Receives results for the scene device detail screen through a weak reference, so a pending
 * message does not keep a finished activity reachable. Code 0 carries a Boolean update result, and
 * code 3 carries a timeout result from the polling task.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class DeviceDetailHandler
        extends Handler
{
    DeviceDetailHandler(ActivitySetSceneModelDeviceDetail activity)
    {
        weakReference  = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg)
    {
        ActivitySetSceneModelDeviceDetail activity = (ActivitySetSceneModelDeviceDetail)weakReference.get();
        // Drops the message once the activity has been collected.
        if (activity == null) return;
        // The progress dialog is cancelled for every message, before the code is examined.
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        switch (msg.what) {

            case 0:
                final Boolean isOK = (Boolean)msg.obj;
                // On success the stored state and the switch are both flipped: a checked switch
                // sets state 0 and becomes unchecked, and an unchecked one sets state 1 and
                // becomes checked.
                if (isOK.booleanValue()) {
                    Boolean runOpen = Boolean.valueOf(false);
                    Boolean checked = Boolean.valueOf(activity.actionSwitch.isChecked());
                    if (!runOpen.booleanValue())
                        if (checked.booleanValue())
                            activity.sceneDevice.setState(0);
                        else
                            activity.sceneDevice.setState(1);
                    activity.actionSwitch.setChecked(!checked.booleanValue());
                } else {
                    Toast.makeText(activity.getApplication(), "Modification failed！", Toast.LENGTH_LONG).show();
                }

                break;
            case 3:
                Boolean f = (Boolean)msg.obj;
                // Only a false result is reported, and the timeout task always sends false here.
                if (!f.booleanValue()) {
                    Toast.makeText(activity.getApplication(), "Modification failed,please check the network!", Toast.LENGTH_LONG).show();
                }
        }

    }

    WeakReference weakReference;
}
