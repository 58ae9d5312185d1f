/*
 * Watchdog for the delete dialog: while deleteDialog is showing, timeoutCount rises once a second,
 * and the loop returns as soon as the dialog is gone. Past AppConstants.timeoutSeconds, message 4
 * with arg1 -1 is posted, and the handler then cancels the dialog, interrupts deleteThread and
 * shows a network toast.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class DeleteTimeoutRunnable implements Runnable {
    final ActivitySetLedTheme activity;

    DeleteTimeoutRunnable(ActivitySetLedTheme activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            boolean running = true;
            while (running) {
                if (activity.deleteDialog.isShowing()) {
                    Thread.sleep(1000);
                } else {
                    return;
                }

                // The handler sets this shared counter back to 0 on every progress message.
                activity.timeoutCount++;
                if (activity.timeoutCount > AppConstants.timeoutSeconds) {
                    running = false;
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = "";
                    msg.arg1 = -1;

                    activity.handler.sendMessage(msg);
                }

            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
