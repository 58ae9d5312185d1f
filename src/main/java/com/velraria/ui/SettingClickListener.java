package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

import com.torvelin.util.AppConstants;

/**
 * 设置按钮的点击处理事件。
 */
class SettingClickListener implements View.OnClickListener {

    final ActivityElectrical activity;

    SettingClickListener(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With wanFlag null the device type dialog opens. Otherwise only a toast warns against
        // settings over the WAN.
        if (AppConstants.wanFlag == null) {
            activity.showDeviceTypeDialog();
        } else {
            Toast.makeText(activity, "In WAN, the use of setting operation is not suggested.", Toast.LENGTH_LONG).show();
        }
    }
}
