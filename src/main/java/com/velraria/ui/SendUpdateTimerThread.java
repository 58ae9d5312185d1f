/*
 * Counts seconds in updateWaitSeconds while updateDialog is showing. Once the count exceeds 5, on
 * the sixth tick, it posts what=2 to updateHandler each second. SendUpdateHandler then closes the
 * dialog, which ends this loop.
 */
package com.velraria.ui;

import android.os.Message;

class SendUpdateTimerThread implements Runnable {
    final ActivityInputUsername activity;

    SendUpdateTimerThread(ActivityInputUsername activityinputusername) {
        activity = activityinputusername;
    }

    public void run() {
        try {
            while (activity.updateDialog.isShowing()) {
                Thread.sleep(1000L);
                activity.updateWaitSeconds++;
                if (activity.updateWaitSeconds > 5) {
                    Message message = new Message();
                    message.what = 2;
                    activity.updateHandler.sendMessage(message);
                }
            }
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
    }
}
