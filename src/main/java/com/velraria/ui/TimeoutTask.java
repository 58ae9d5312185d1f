package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * 关闭时间窗口的超时调度事件。
 */
class TimeoutTask implements Runnable {

    final ActivityDeviceRegisterTimeWindow window;

    TimeoutTask(ActivityDeviceRegisterTimeWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        // 等待框显示期间每秒计数，超时后发送失败消息
        try {
            // Sleeps in a loop, so it must run off the UI thread. It stops when the dialog closes
            // or the count passes timeoutSeconds; with a limit of 10, -3 is sent after the
            // 11th second.
            while (window.progressDialog.isShowing()) {
                Thread.sleep(1000);
                window.waitSeconds++;

                if (window.waitSeconds > AppConstants.timeoutSeconds) {
                    Message msg = new Message();
                    msg.what = -3;
                    msg.obj = false;
                    window.closeHandler.sendMessage(msg);
                    break;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
