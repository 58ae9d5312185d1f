package com.velraria.ui;

import android.os.Message;

import com.torvelin.h.AppConstants;

class LoginTimeoutThread implements Runnable {
    final ActivityLogin activity;

    LoginTimeoutThread(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    public void run() {
        try {
            do {
                if (!activity.loginDialog.isShowing())
                    break;
                Thread.sleep(1000L);
                activity.loginWaitSeconds++;
                if (activity.loginWaitSeconds > AppConstants.cameraTimeoutSeconds) {
                    Message message = new Message();
                    message.what = 3;
                    activity.loginResultHandler.sendMessage(message);
                }
            } while (true);
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
    }
}
