/*
 * Background counter for the login wait: while progressDialog is showing, it adds one to
 * loginWaitSeconds each second.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class LoginTimeoutThread implements Runnable {
    final ActivityLogin activity;

    LoginTimeoutThread(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    public void run() {
        try {
            do {
                if (!activity.progressDialog.isShowing())
                    break;
                Thread.sleep(1000L);
                activity.loginWaitSeconds++;
                // After AppConstants.timeoutSeconds, a what=3 message goes to loginHandler on
                // every tick. LoginResultHandler acts on it only while the dialog is showing, so
                // only the first one takes effect once it dismisses the dialog.
                if (activity.loginWaitSeconds > AppConstants.timeoutSeconds) {
                    Message message = new Message();
                    message.what = 3;
                    activity.loginHandler.sendMessage(message);
                }
            } while (true);
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
    }
}
