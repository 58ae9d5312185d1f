/*
 * Handles the reset-mail result on the UI thread. On what=1 it closes emailDialog if it is open
 * and shows managed dialog -1. On what=2 it closes the dialog and asks the user to retry.
 * PasswordResetMailThread and SendEmailTimerThread both post what=2, so the failure toast can come
 * from either one.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class SendEmailHandler extends Handler {
    final ActivityInputUsername activity;

    SendEmailHandler(ActivityInputUsername activityinputusername) {
        activity = activityinputusername;
    }

    public void handleMessage(Message message) {
        Log.d("", (new StringBuilder("---------------------handlerSendEmail:")).append(message.what).toString());
        switch (message.what) {
            case 1:
                if (activity.emailDialog.isShowing())
                    activity.emailDialog.dismiss();
                activity.showDialog(-1);
                break;
            case 2:
                if (activity.emailDialog.isShowing())
                    activity.emailDialog.dismiss();
                Toast.makeText(activity, "Sending failed, please send it again.", 1000).show();
                break;
        }
        super.handleMessage(message);
    }
}
