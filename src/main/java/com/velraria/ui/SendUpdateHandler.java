/*
 * Handles, on the UI thread, the result of saving the user with the temporary password. On what=1
 * it closes updateDialog if it is showing and calls onUpdateSucceeded. On what=2 it closes the
 * dialog and shows a retry toast. SendUpdateTimerThread posts what=2 once about five seconds have
 * passed.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class SendUpdateHandler extends Handler {
    final ActivityInputUsername activity;

    SendUpdateHandler(ActivityInputUsername activityinputusername) {
        activity = activityinputusername;
    }

    public void handleMessage(Message message) {
        Log.d("", (new StringBuilder("---------------------handlerSendUpdate:")).append(message.what).toString());
        switch (message.what) {
            case 1:
                if (activity.updateDialog.isShowing())
                    activity.updateDialog.dismiss();
                activity.onUpdateSucceeded();
                break;
            case 2:
                if (activity.updateDialog.isShowing())
                    activity.updateDialog.dismiss();
                Toast.makeText(activity, "Sending failed, please send it again.", 1000).show();
                break;
        }
        super.handleMessage(message);
    }
}
