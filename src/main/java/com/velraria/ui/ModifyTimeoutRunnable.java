package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * 处理超时
 * */
class ModifyTimeoutRunnable implements Runnable {
    final ActivitySetLedTheme activity;

    ModifyTimeoutRunnable(ActivitySetLedTheme activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Polls once a second while the modify dialog is showing and returns as soon as it closes.
        // After more than timeoutSeconds ticks, it posts message 3 with false, which shows
        // the network failure toast.
        try {
            boolean running = true;
            while (running) {
                if (activity.modifyDialog.isShowing()) {
                    Thread.sleep(1000);
                } else {
                    return;
                }

                activity.timeoutCount++;
                if (activity.timeoutCount > AppConstants.timeoutSeconds) {
                    running = false;
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = false;

                    activity.handler.sendMessage(msg);
                }

            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

}
