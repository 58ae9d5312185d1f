/*
 * Handles download messages for ActivityLogin: what 3 shows progress, 1 finishes the login, and 2
 * reports failure. Each case first checks that downloadDialog is still showing, so messages that
 * arrive after it was dismissed do nothing.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloadProgressHandler extends Handler {
    final ActivityLogin activity;

    DownloadProgressHandler(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                if (activity.downloadDialog.isShowing()) {
                    activity.downloadDialog.dismiss();
                    Toast.makeText(activity, "download failed ", 1000).show();
                }
                break;
            case 1:
                if (activity.downloadDialog.isShowing()) {
                    // Devices and scenes are loaded and the heartbeat started before the next
                    // screen opens; the login is then logged.
                    activity.clientCore.loadDeviceList();
                    activity.clientCore.loadScenes();
                    activity.clientCore.startHeartbeat();
                    activity.sendLog("User login");
                    activity.downloadDialog.dismiss();
                    Intent intent = new Intent();
                    // Only the account named exactly "admin" goes to the admin main screen; every
                    // other account goes to ActivityMain.
                    if (activity.currentAccount.getName().equals("admin"))
                        intent.setClass(activity, ActivityMainAdmin.class);
                    else
                        intent.setClass(activity, ActivityMain.class);
                    activity.startActivity(intent);
                    // The listener on ReceiverNet is set to null before the login screen finishes.
                    ReceiverNet.setListener(null);
                    activity.finish();
                }
                break;
            case 3:
                if (activity.downloadDialog.isShowing()) {
                    // obj is the percent as an Integer; for example 45 shows "Completed：45%".
                    int i = ((Integer) message.obj).intValue();
                    activity.downloadDialog.setMessage((new StringBuilder("Completed\uFF1A")).append(i).append("%").toString());
                }
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
