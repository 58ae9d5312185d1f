package com.velraria.ui;

import android.view.View;

import com.torvelin.model.Device2;
import com.torvelin.util.AppConstants;

/**
 * 点击设备后长按的处理事件。
 */
class DeviceTagLongPressListener implements View.OnLongClickListener {

    final ActivityElectrical activity;

    DeviceTagLongPressListener(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // The tag must be a Device2. It is stored as the selection even if no menu opens.
        Device2 item = (Device2) view.getTag();
        activity.selectedDevice = item;

        // Dialog 0 appears only while wanFlag is null.
        if (AppConstants.wanFlag == null) {
            //展现调整的菜单界面
            activity.showDialog(0);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
