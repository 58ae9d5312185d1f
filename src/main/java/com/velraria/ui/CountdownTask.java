/*
 * Advances the registration countdown by one second per run. Each run shows the count as text and
 * as an arc of six degrees per second, then reposts itself on countdownHandler until cancelled is
 * set. Once the count passes 60, it resets the counter and the window and sets the LAN client's
 * time window to 0.
 */
package com.velraria.ui;

import android.util.Log;

/**
 * 倒计时进度调度事件。
 */
class CountdownTask implements Runnable {

    final ActivityDeviceRegisterTimeWindow window;

    CountdownTask(ActivityDeviceRegisterTimeWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        //当秒计数大于60后，终止倒计时。
        if (window.secondsCounter > 60) {
            // Resetting the counter to 0 means a later repost starts again from zero.
            window.secondsCounter = 0;

            //进行重置窗口的操作。
            window.resetTimeWindow();

            //以0为参数进行调度。
            window.countdownRequestId = window.clientCore.nextSequence();
            window.clientCore.lanClient.setTimeWindow(window.countdownRequestId, 0);
        } else {
            window.countdownText.setText("" + window.secondsCounter);
            //重置进度值。
            window.arcView.setSweepAngle(window.secondsCounter * 6);
            window.arcView.invalidate();

            if (!window.cancelled) {
                Log.e(ActivityDeviceRegisterTimeWindow.TAG, "倒计时 继续");
                // At 60 the arc is already full, so the short 300 ms delay lets the next run, with
                // the counter at 61, reach the reset branch sooner.
                if (window.secondsCounter == 60) {
                    window.countdownHandler.postDelayed(this, 300);
                } else {
                    window.countdownHandler.postDelayed(this, 1000);
                }

                // The counter rises after the repost is scheduled, so the next run sees a value
                // one higher. For example, 59 is shown, then 60, then 61 takes the reset branch.
                window.secondsCounter++;
            } else {
                Log.e(ActivityDeviceRegisterTimeWindow.TAG, "倒计时 停止");
            }
        }
    }
}
