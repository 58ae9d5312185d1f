/*
 * Sleeps, so it must run off the UI thread. It polls progressDialog.isShowing every second and
 * stops once the dialog has closed.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * 删除等待计时：对话框显示期间每秒计数，超时后向 deleteHandler 发送 what 2（删除失败）。
 */
class DeleteProgressRunnable implements Runnable {
    final ActivityElectrical activity;

    DeleteProgressRunnable(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            while (activity.progressDialog.isShowing()) {
                Thread.sleep(1000);
                // deleteCount is not reset here, so counting continues from whatever value the
                // activity set.
                activity.deleteCount = activity.deleteCount + 1;
                // With a limit of 10, the first what 2 goes out on the 11th tick, and another
                // follows each second while the dialog stays open.
                if (activity.deleteCount > AppConstants.timeoutSeconds) {
                    Message msg = new Message();
                    msg.what = 2;
                    activity.deleteHandler.sendMessage(msg);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
