/*
 * Long-press handler for appliance tiles on ActivityElectrical. The tile's Device tag always
 * becomes the activity's selectedAppliance, and dialog 1 is shown only with no WAN flag, so on a
 * WAN link a long press just selects.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.Device;
import com.torvelin.util.AppConstants;

/**
 * 点击设备对应的Dialog，长按执行显示信息。
 */
class TvItemLongPressListener implements View.OnLongClickListener {

    final ActivityElectrical activity;

    TvItemLongPressListener(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // The tag must be a Device. It becomes selectedAppliance even when no dialog opens.
        Device item = (Device) view.getTag();
        activity.selectedAppliance = item;

        // Dialog 1 opens only while wanFlag is null.
        if (AppConstants.wanFlag == null) {
            //展现调整的菜单界面
            activity.showDialog(1);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
