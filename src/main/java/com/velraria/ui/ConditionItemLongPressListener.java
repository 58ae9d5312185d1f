/*
 * Long-press listener for device items of ActivityElectrical. It records the pressed device on the
 * activity, so the dialog it opens, and that dialog's buttons, act on that device.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.Device;
import com.torvelin.util.AppConstants;

/**
 * 点击设备对应的Dialog，长按执行显示信息。
 */
class ConditionItemLongPressListener implements View.OnLongClickListener {

    final ActivityElectrical activity;

    ConditionItemLongPressListener(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // The tag must be a Device. It is kept as selectedAppliance even when no dialog opens.
        Device electrical = (Device) view.getTag();
        activity.selectedAppliance = electrical;

        // Dialog 1 appears only while wanFlag is null.
        if (AppConstants.wanFlag == null) {
            activity.showDialog(1);
        }

        // Returning true consumes the long press, so no click follows it.
        return true;
    }

}
