/*
 * On any message, reloads the activity's device list and then calls its onActivityResult with
 * zeros and null to rebuild the screen. msg.what is ignored.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 重新加载数据：设备资料改变后重新读取设备列表并重建界面。
 */
class ReloadHandler extends Handler {

    final ActivityElectrical activity;

    ReloadHandler(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dataManager.loadDeviceList();
        activity.onActivityResult(0, 0, null);
        super.handleMessage(msg);
    }
}
