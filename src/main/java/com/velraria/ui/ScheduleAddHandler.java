/*
 * Delivers the results of schedule requests to the add-schedule activity on the handler's thread.
 * It holds the activity only weakly, so a pending message does not keep that activity alive.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class ScheduleAddHandler extends Handler {
    WeakReference activityRef;

    ScheduleAddHandler(ActivitySetDeviceScheduleNewAdd activity) {
        activityRef = new WeakReference(activity);
    }

    public void handleMessage(Message message) {
        ActivitySetDeviceScheduleNewAdd activity = (ActivitySetDeviceScheduleNewAdd) activityRef.get();
        // A collected activity means the screen is gone, so the message is dropped.
        if (activity == null) return;
        switch (message.what) {
            // Unknown codes do nothing, not even closing the progress dialog.
            default:
                break;

            // Add result: message.obj must be a Boolean; true hands off to onScheduleAdded(0), and
            // false shows a toast.
            case 1: // '\001'
                if (activity.progressDialog != null)
                    activity.progressDialog.cancel();
                if (((Boolean) message.obj).booleanValue())
                    activity.onScheduleAdded(0);
                else
                    Toast.makeText(activity.getApplication(), "Failed to add", 1000).show();
                break;

            case 2: // '\002'
                if (activity.progressDialog != null)
                    activity.progressDialog.cancel();
                if (!((Boolean) message.obj).booleanValue())
                    Toast.makeText(activity.getApplication(), "Modification failed,please check the network!", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
