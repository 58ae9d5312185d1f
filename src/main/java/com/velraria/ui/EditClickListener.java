/*
 * Menu button that calls openDeviceSettings on the activity, then removes the menu dialog whose id
 * it was given, so one class serves several menus.
 */
package com.velraria.ui;

import android.view.View;

/**
 * 打开选中设备的设置界面，然后关闭菜单对话框。
 */
class EditClickListener implements View.OnClickListener {
    final ActivityElectrical activity;
    private final int dialogId;

    EditClickListener(ActivityElectrical activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void onClick(View v) {
        activity.openDeviceSettings();
        activity.removeDialog(dialogId);
    }
}
