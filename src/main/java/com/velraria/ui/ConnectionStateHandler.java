/*
 * Handles connection-state messages on the login screen; each message's obj is a ConnectionState.
 * Error is ignored. DisConnected counts toward a notice. Any other state tells clientCore the link
 * is up and, when the remember box is checked, logs in again with the saved account.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.torvelin.model.User;
import com.torvelin.net.ConnectionState;
import com.torvelin.util.AppStateUtil;

class ConnectionStateHandler extends Handler {
    final ActivityLogin activity;

    ConnectionStateHandler(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    public void handleMessage(Message message) {
        ConnectionState connectionstate = (ConnectionState) message.obj;
        if (connectionstate != ConnectionState.Error)
            if (connectionstate == ConnectionState.DisConnected) {
                // disconnectCount lives on ActivityLogin. Starting from 0, the first ten
                // DisConnected messages only increment it, the eleventh shows the notice (or only
                // logs when the app is in the background), and the counter then resets to 0.
                if (activity.disconnectCount > 9) {
                    activity.disconnectCount = 0;
                    if (!AppStateUtil.isAppInBackground(activity))
                        Toast.makeText(activity, "Connecting with server is cut off.", 1000).show();
                    else
                        Log.d("", "------------------Login\u5728\u540E\u53F0\u8FD0\u884C");
                } else {
                    activity.disconnectCount++;
                }
            } else {
                activity.clientCore.onConnected(activity);
                if (activity.rememberCheckBox.isChecked()) {
                    User user = activity.getSavedAccount();
                    activity.login(user);
                }
            }
        super.handleMessage(message);
    }
}
