/*
 * Sends the open command through dataManager.wanClient for the device held in clickedDevice, then
 * discards dialog -8.
 */
package com.velraria.ui;

import android.view.View;

/**
 * 打开窗帘（clickedDevice），然后关闭窗帘控制对话框。
 */
class CurtainOpenClickListener implements View.OnClickListener {
    final ActivityElectrical activity;

    CurtainOpenClickListener(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dataManager.wanClient.openCurtain(activity.clickedDevice);
        activity.removeDialog(-8);
    }
}
