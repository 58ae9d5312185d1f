/*
 * Main-thread handler for gateway reports on ActivitySurroundings. It walks the whole device list,
 * and for every device whose id equals the report's it copies the field chosen by msg.what. It
 * then redraws the page in the current layout mode.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;

import com.torvelin.model.Device2;
import com.torvelin.model.DeviceState;

/**
 * Applies a gateway report to the listed device and redraws the page. what 1 is a sensor value,
 * 2 an arm state or alarm, 3 a cleared alarm; obj is the reported Device2 (id and value or state).
 */
class SurroundingsUpdateHandler extends Handler {
    final ActivitySurroundings surroundings;

    SurroundingsUpdateHandler(ActivitySurroundings activitySurroundings) {
        surroundings = activitySurroundings;
    }

    @Override
    public void handleMessage(Message msg) {
        Device2 report = (Device2) msg.obj;
        for (Object o : surroundings.deviceList) {
            Device2 device = (Device2) o;
            if (device.getId() != report.getId())
                continue;
            switch (msg.what) {
                case 1:
                    device.setSensorValue(report.getSensorValue());
                    break;
                case 2:
                    device.setState(report.getState());
                    break;
                case 3:
                    // A cleared alarm resets only a device that is still in Alarm, setting it to
                    // UnKnow; any other state is kept.
                    if (device.getState() == DeviceState.Alarm)
                        device.setState(DeviceState.UnKnow);
                    break;
            }
        }
        // Layout mode 2 redraws as view mode 2 and every other mode as 1. The redraw runs even
        // when no device matched or what is unknown.
        ActivitySurroundings.setViewMode(surroundings, surroundings.app.getLayoutMode() == 2 ? 2 : 1);
        super.handleMessage(msg);
    }
}
