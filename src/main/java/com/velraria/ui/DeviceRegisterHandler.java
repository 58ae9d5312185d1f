/*
 * Receives the results of the request to open the registration time window. Every message first
 * cancels the activity's timer. A what 0 message carries a Boolean result: success opens
 * ActivityDeviceRegisterTimeWindow, and failure logs and toasts. A what 3 message only shows a
 * network hint, and only when its Boolean is false.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 设备注册处理事件。
 */
class DeviceRegisterHandler extends Handler {

    /**
     * A weak reference lets a finished activity be collected while messages are still queued.
     */
    WeakReference registerRef;

    DeviceRegisterHandler(ActivityDeviceRegister acti) {
        this.registerRef = new WeakReference<ActivityDeviceRegister>(acti);
    }

    @Override
    public void handleMessage(Message msg) {
        ActivityDeviceRegister activity = (ActivityDeviceRegister) registerRef.get();
        // Messages that arrive after the activity is gone are dropped.
        if (activity == null) return;

        //关闭等待框
        if (activity.timer != null) {
            // The timer is cancelled for every message, including what values that match no case.
            activity.timer.cancel();
        }

        switch (msg.what) {
            case 0:
                //获取打开时间窗口的返回值。
                if (((Boolean) msg.obj).booleanValue()) {
                    Intent intent = new Intent();
                    intent.setClass(activity, ActivityDeviceRegisterTimeWindow.class);
                    activity.startActivity(intent);
                    activity.logMessage("Open time window");
                } else {
                    activity.logMessage("Time window opening failed");
                    Toast.makeText(activity.getApplication(), "Time window opening failed", Toast.LENGTH_LONG).show();
                }
                break;

            //打开时间窗口失败时提示检查网络
            case 3:
                if (!((Boolean) msg.obj).booleanValue()) {
                    Toast.makeText(activity.getApplication(), "Time window opening failed, please check the network.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
