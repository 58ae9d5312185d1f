/*
 * Turns login results into screen changes on the login activity, keyed on message.what. A value of
 * 2 is a failure carrying the server's text in obj, 1 is success, and 3 is the timeout posted by
 * LoginTimeoutThread. Failure and timeout act only while progressDialog is still showing, so a
 * late or repeated message after the dialog has closed is ignored.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.util.AppConstants;

class LoginResultHandler extends Handler {
    final ActivityLogin activity;

    LoginResultHandler(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                String s = (String) message.obj;
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    // The server text is mapped by substring, checked in order: text containing No
                    // gives the unknown-user message, otherwise Wrong gives the wrong-password
                    // message, otherwise Account gives the frozen message. Any other text is shown
                    // as received.
                    if (s.contains("No"))
                        s = "User name does not exist!";
                    else if (s.contains("Wrong"))
                        s = "Wrong password!";
                    else
                        if (s.contains("Account"))
                        s = "The user is frozen！";
                    Toast.makeText(activity, s, 1000).show();
                }
                break;
            case 1:
                // no WAN connection: local network login
                if (AppConstants.wanFlag == null) {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                        activity.showDownloadDialog();
                        // Local login waits for data: the download dialog is shown first, then
                        // lanClient is asked for the database.
                        activity.clientCore.lanClient.requestDatabase();
                    }
                } else {
                    // With wanFlag set, scenes are loaded, the heartbeat is started and the login
                    // is logged before the name check. These steps therefore still run for the
                    // admin account, which is then refused.
                    System.out.println("------------------------广域网登录");
                    activity.clientCore.loadScenes();
                    activity.clientCore.startHeartbeat();
                    activity.sendLog("User login");
                    if (activity.progressDialog.isShowing())
                        activity.progressDialog.dismiss();
                    Intent intent = new Intent();
                    if (activity.currentAccount.getName().equals("admin")) {
                        Toast.makeText(activity, "Administrator account cannot be logged in WAN.", 1000).show();
                    } else {
                        intent.setClass(activity, ActivityMain.class);
                        activity.startActivity(intent);
                        ReceiverNet.setListener(null);
                        activity.finish();
                    }
                }
                break;
            case 3:
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, "Login is time-out, please log in again.", 1000).show();
                }
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
