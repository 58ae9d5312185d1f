/*
 * Runs off the UI thread while the home screen's deleteDialog is showing, adding one to
 * waitSeconds each second.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class HomeDialogPollThread implements Runnable {
    final ActivityHome activity;

    HomeDialogPollThread(ActivityHome activityhome) {
        activity = activityhome;
    }

    public void run() {
        try {
            while (activity.deleteDialog.isShowing()) {
                Thread.sleep(1000L);
                activity.waitSeconds++;
                // Once waitSeconds passes AppConstants.timeoutSeconds, a what=2 message goes to
                // timeoutHandler on every later tick until the dialog stops showing, so the
                // handler may receive it more than once.
                if (activity.waitSeconds > AppConstants.timeoutSeconds) {
                    Message message = new Message();
                    message.what = 2;
                    activity.timeoutHandler.sendMessage(message);
                }
            }
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
    }
}
