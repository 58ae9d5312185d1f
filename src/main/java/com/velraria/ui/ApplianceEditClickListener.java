/*
 * Menu-dialog button that hands off to the activity's openApplianceEdit; the dialogId given at
 * construction picks which dialog is removed, so one class serves any menu.
 */
package com.velraria.ui;

import android.view.View;

/**
 * 打开选中家电的编辑界面，然后关闭菜单对话框。
 */
class ApplianceEditClickListener implements View.OnClickListener {
    final ActivityElectrical activity;
    private final int dialogId;

    ApplianceEditClickListener(ActivityElectrical activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void onClick(View v) {
        activity.openApplianceEdit();
        activity.removeDialog(dialogId);
    }
}
