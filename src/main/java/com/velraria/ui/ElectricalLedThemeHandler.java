/*
 * Shows a device's new LED theme on its ItemView tile, which is looked up by a view id built from
 * the device id.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;

import com.torvelin.model.LedTheme;

/**
 * LED 主题改变：what 为设备 id，obj 为 LedTheme；id 为 0 表示没有主题。
 */
class ElectricalLedThemeHandler extends Handler {

    final ActivityElectrical activity;

    ElectricalLedThemeHandler(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LedTheme theme = (LedTheme) msg.obj;
        // The view id is what times 1000 plus 1, so device 7 finds view 7001; if no such view
        // exists, nothing changes.
        ItemView item = (ItemView) activity.findViewById(msg.what * 1000 + 1);
        if (item != null) {
            if (theme.getId() == 0)
                item.clearTheme();
            else
                item.setItem(theme);
        }
        super.handleMessage(msg);
    }
}
