/*
 * Sends the pause command through dataManager.wanClient for clickedDevice, then removes dialog -8
 * so it is rebuilt next time.
 */
package com.velraria.ui;

import android.view.View;

/**
 * 暂停窗帘（clickedDevice），然后关闭窗帘控制对话框。
 */
class CurtainPauseClickListener implements View.OnClickListener {
    final ActivityElectrical activity;

    CurtainPauseClickListener(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dataManager.wanClient.pauseCurtain(activity.clickedDevice);
        activity.removeDialog(-8);
    }
}
