/*
 * Runs beside the LED settings screen's progress dialog, ticking the shared elapsedSeconds counter
 * once per second and posting a failure message to the handler if the dialog is still open after
 * the timeout. The counter is not reset here, so it must be zeroed before each wait.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

class LedCountdownTask implements Runnable {
    final ActivitySetDeviceLed activity;

    LedCountdownTask(ActivitySetDeviceLed activitySetDeviceLed) {
        this.activity = activitySetDeviceLed;
    }

    @Override
    public void run() {
        // Reports a failure once the progress dialog has stayed open past the timeout
        while (true) {
            try {
                // A closed dialog, which the handler cancels on any message, ends the watch with
                // no message.
                if (!this.activity.progressDialog.isShowing()) {
                    return;
                }
                Thread.sleep(1000);
                this.activity.elapsedSeconds++;
                // Strictly greater: a timeout of 5 fires on the sixth tick when counting from 0.
                if (this.activity.elapsedSeconds > AppConstants.timeoutSeconds) {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = Boolean.valueOf(false);
                    this.activity.handler.sendMessage(message);
                    return;
                }
            } catch (InterruptedException e) {
                // An interrupt stops the watch without reporting anything.
                e.printStackTrace();
                return;
            }
        }
    }
}
