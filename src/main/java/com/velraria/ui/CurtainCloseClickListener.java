/*
 * Sends the close command through dataManager.wanClient for clickedDevice, which must be set
 * before the dialog's buttons can be pressed.
 */
package com.velraria.ui;

import android.view.View;

/**
 * 关闭窗帘（clickedDevice），然后关闭窗帘控制对话框。
 */
class CurtainCloseClickListener implements View.OnClickListener {
    final ActivityElectrical activity;

    CurtainCloseClickListener(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dataManager.wanClient.closeCurtain(activity.clickedDevice);
        activity.removeDialog(-8);
    }
}
