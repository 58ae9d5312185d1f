/*
 * Handles the outcome of closing the registration time window. A what -1 message carries the
 * Boolean result of the close request, and a what -3 message is the timeout case. Both cancel the
 * progress dialog if one exists and then call finishWindow. The window therefore finishes whether
 * closing succeeded, failed or timed out.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 关闭时间窗口结果事件。
 */
class TimeWindowCloseHandler extends Handler {
    /**
     * Held weakly so pending messages do not keep the activity alive; once it has been collected,
     * messages are ignored.
     */
    WeakReference windowRef;

    TimeWindowCloseHandler(ActivityDeviceRegisterTimeWindow acti) {
        this.windowRef = new WeakReference<ActivityDeviceRegisterTimeWindow>(acti);

    }

    @Override
    public void handleMessage(Message msg) {
        ActivityDeviceRegisterTimeWindow window = (ActivityDeviceRegisterTimeWindow) windowRef.get();
        if (window == null) return;

        switch (msg.what) {
            //关闭时间窗口
            case -1:
                //关闭对话框。
                if (window.progressDialog != null) {
                    window.progressDialog.cancel();
                }

                //关闭窗口或提示用户错误信息。
                if (((Boolean) msg.obj).booleanValue()) {
                    window.logMessage("Close time window");
                } else {
                    window.logMessage("Time window closing failed.");
                    Toast.makeText(window.getApplication(), "Time window closing failed.", Toast.LENGTH_LONG).show();
                }

                // This runs after both outcomes, so a failed close still leaves the window.
                window.finishWindow();
                break;

            //关闭时间窗口超时
            case -3:
                if (window.progressDialog != null) {
                    window.progressDialog.cancel();
                }

                // Only a false value brings the network toast; a true value just finishes the
                // window.
                if (!((Boolean) msg.obj).booleanValue()) {
                    Toast.makeText(window.getApplication(), "Time window closing failed, please check the network.", Toast.LENGTH_LONG).show();
                }

                window.finishWindow();
                break;
        }
    }
}
