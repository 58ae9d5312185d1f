/*
 * Long-press handler that stores the pressed Device2 as selectedDevice and shows dialog 0 when
 * wanFlag is null.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.Device2;
import com.torvelin.util.AppConstants;

/**
 * 设备点击显示侦听器，长按事件。
 */
class DeviceLongPressListener implements View.OnLongClickListener {

    final ActivityElectrical activity;

    DeviceLongPressListener(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // The cast requires a Device2 tag, and the selection is kept even when no dialog opens.
        Device2 item = (Device2) view.getTag();
        activity.selectedDevice = item;

        // Menu dialog 0 opens only while wanFlag is null.
        if (AppConstants.wanFlag == null) {
            //展现调整的菜单界面
            activity.showDialog(0);
        }
        // Returning true marks the long press as handled, so no click fires after it.
        return true;
    }
}
