/*
 * Runs on the UI thread and keeps the ActivityElectrical device page in step with device reports.
 * A state change patches the cached list and redraws. An add or delete reloads the list and reuses
 * onActivityResult(0, 0, null) to refresh the page.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;

import com.torvelin.model.Device2;

/**
 * 设备状态消息：what 1 状态改变，2 新增设备，3 删除设备；obj 为 Device2。
 */
class DeviceStateHandler extends Handler {

    final ActivityElectrical activity;

    DeviceStateHandler(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Cast before the switch, so obj must be a Device2 for every what; other what values are
        // ignored.
        Device2 device = (Device2) msg.obj;
        switch (msg.what) {
            case 1:
                // The report carries only id and state: the cached device takes the state, then
                // the page is redrawn from the cache.
                for (Object o : activity.deviceList) {
                    Device2 d = (Device2) o;
                    // Every cached entry with the matching id is updated, not only the first.
                    if (d.getId() == device.getId()) {
                        d.setState(device.getState());
                    }
                }
                activity.loadData();
                // The page is rebuilt in the app's current layout mode.
                activity.buildLayout(activity.app.getLayoutMode());
                break;
            case 2:
            case 3:
                // The device list is read again from the database.
                activity.dataManager.loadDeviceList();
                activity.onActivityResult(0, 0, null);
                break;
        }
        super.handleMessage(msg);
    }
}
