/*
 * Menu button that calls deleteCurrentDevice on the activity, then removes the menu dialog whose
 * id it was built with.
 */
package com.velraria.ui;

import android.view.View;

/**
 * 删除选中的设备，然后关闭菜单对话框。
 */
class DeleteClickListener implements View.OnClickListener {
    final ActivityElectrical activity;
    private final int dialogId;

    DeleteClickListener(ActivityElectrical activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void onClick(View v) {
        activity.deleteCurrentDevice();
        activity.removeDialog(dialogId);
    }
}
