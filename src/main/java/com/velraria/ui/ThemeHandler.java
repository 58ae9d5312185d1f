package com.velraria.ui;

import android.os.Handler;
import android.os.Message;

import com.torvelin.model.Device2;

/**
 * LED 颜色改变：obj 为带 RGB 的 Device2，更新该灯的颜色按钮。
 */
class ThemeHandler extends Handler {

    final ActivityElectrical activity;

    ThemeHandler(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Device2 device = (Device2) msg.obj;
        ItemView item = (ItemView) activity.findViewById(device.getId() * 1000 + 1);
        if (item != null) {
            activity.setColorButtonWithValues(item.getColorButton(), device);
        }
        super.handleMessage(msg);
    }
}
