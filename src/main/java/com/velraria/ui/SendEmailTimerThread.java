/*
 * Counts seconds in emailWaitSeconds while emailDialog is showing. Once the count exceeds 5, on
 * the sixth tick, it posts what=2 to emailHandler each second. SendEmailHandler then closes the
 * dialog, which ends this loop.
 */
package com.velraria.ui;

import android.os.Message;

class SendEmailTimerThread implements Runnable {
    final ActivityInputUsername activity;

    SendEmailTimerThread(ActivityInputUsername activityinputusername) {
        activity = activityinputusername;
    }

    public void run() {
        try {
            while (activity.emailDialog.isShowing()) {
                Thread.sleep(1000L);
                activity.emailWaitSeconds++;
                if (activity.emailWaitSeconds > 5) {
                    Message message = new Message();
                    message.what = 2;
                    activity.emailHandler.sendMessage(message);
                }
            }
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
    }
}
