/*
 * Handles a what 1 message that carries a Device2. It removes that device from the time window's
 * pending list, closes its dialog and renews the time window at 60 through the LAN client. When
 * the list becomes empty, it clears cancelled and reposts countdownRunnable, which resumes the
 * countdown that CountdownTask stops while cancelled is true.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torvelin.model.Device2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 从时间窗口中删除设备的处理事件。
 */
class TimeWindowRemoveHandler extends Handler {

    final ActivityDeviceRegisterTimeWindow window;

    TimeWindowRemoveHandler(ActivityDeviceRegisterTimeWindow window) {
        this.window = window;
    }

    @Override
    public void handleMessage(Message msg) {
        System.out.println("333333:" + window.pendingDevices.size());

        // The cast runs before the switch, so msg.obj must be a Device2 for any what value.
        Device2 removeDevice = (Device2) msg.obj;

        List removeList = new ArrayList();

        switch (msg.what) {
            case 1:

                //对待处理设备列表加锁。
                synchronized (window.pendingDevices) {
                    // Each entry is a Map that holds its device under the key "device". Devices
                    // are matched by id, and the loop stops at the first match, so a message
                    // removes at most one entry even when ids repeat.
                    for (Map device : (List<Map>) window.pendingDevices) {
                        Device2 dev = (Device2) device.get("device");

                        if (dev.getId() == removeDevice.getId()) {
                            //移除该设备对应的对话框。
                            window.removeDialog(dev.getId());
                            removeList.add(device);
                            break;
                        }
                    }

                    // Entries are removed after the loop, because removing inside a for-each over
                    // the same list would throw ConcurrentModificationException.
                    window.pendingDevices.removeAll(removeList);

                    //重置超时值。
                    window.timeoutRequestId = window.clientCore.nextSequence();
                    // The time window is renewed for every what 1 message, even when no entry
                    // matched the id.
                    window.clientCore.lanClient.setTimeWindow(window.timeoutRequestId, 60);

                    // Only an empty list resumes the countdown; while devices remain pending, it
                    // stays stopped.
                    if (window.pendingDevices.size() == 0) {
                        //恢复倒计时调度。
                        synchronized (window.cancelled) {
                            window.cancelled = false;
                            Log.e(ActivityDeviceRegisterTimeWindow.TAG, "倒计时 希望 继续");
                        }
                        Log.e(ActivityDeviceRegisterTimeWindow.TAG, "倒计时 重新 继续");
                        window.countdownHandler.postDelayed(window.countdownRunnable, 0);
                    }

                    System.out.println("44444:" + window.pendingDevices.size());
                }

                break;
        }

        super.handleMessage(msg);
    }
}
