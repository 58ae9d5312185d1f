/*
 * Long-press handler that records the pressed Device2 as the activity's selected device, then
 * opens dialog 0 while wanFlag is null.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.Device2;
import com.torvelin.util.AppConstants;

/**
 * 设备点击显示侦听器，长按事件。
 */
class DeviceLongPressDialogListener implements View.OnLongClickListener {

    final ActivityElectrical activity;

    DeviceLongPressDialogListener(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // The tag must be a Device2, and the selection is stored even when the dialog stays
        // closed.
        Device2 item = (Device2) view.getTag();
        activity.selectedDevice = item;

        // Dialog 0 is shown only while wanFlag is null.
        if (AppConstants.wanFlag == null) {
            //展现调整的菜单界面
            activity.showDialog(0);
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
