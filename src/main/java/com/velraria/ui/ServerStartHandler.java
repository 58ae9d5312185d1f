/*
 * Reports server start-up on the login screen by message.what. A value of 1 only closes
 * progressDialog, and 2 closes it and shows a failure toast. The toast appears only if the dialog
 * was still showing, so a failure arriving after it closed shows nothing.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ServerStartHandler extends Handler {
    final ActivityLogin activity;

    ServerStartHandler(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, "Failed to start the server", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (activity.progressDialog.isShowing())
                    activity.progressDialog.dismiss();
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
