/*
 * Main-thread handler for colour reports. It copies red, green and blue from the reported Device2
 * to every cached device with the same id, then draws that device's colour button again.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;

import com.torvelin.model.Device2;

/**
 * 主题消息处理器（ActivityElectrical 的 themeHandler）：obj 为网关报告颜色的 Device2。
 */
class ThemeHandler extends Handler {

    final ActivityElectrical activity;

    ThemeHandler(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Device2 device = (Device2) msg.obj;
        // The cached device takes the colour here, on the main thread, after any reload of the
        // list queued before the report; its tile's colour button is drawn again.
        for (Object o : activity.deviceList) {
            Device2 d = (Device2) o;
            if (d.getId() == device.getId()) {
                d.setRed(device.getRed());
                d.setGreen(device.getGreen());
                d.setBlue(device.getBlue());
                // Tile views have the id device id times 1000 plus 1, so device 7's tile is view
                // 7001. A null result means the tile isn't in the layout, and only the cached
                // colour changes.
                ItemView item = (ItemView) activity.findViewById(d.getId() * 1000 + 1);
                if (item != null)
                    activity.setColorButtonWithValues(item.getColorButton(), d);
            }
        }
        super.handleMessage(msg);
    }
}
