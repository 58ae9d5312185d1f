/*
 * Back button of a menu dialog; the dialogId passed in lets one listener close whichever dialog
 * built it.
 */
package com.velraria.ui;

import android.view.View;

/**
 * 返回：关闭菜单对话框，下次显示时重新创建。
 */
class BackClickListener implements View.OnClickListener {
    final ActivityElectrical activity;
    private final int dialogId;

    BackClickListener(ActivityElectrical activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void onClick(View v) {
        activity.removeDialog(dialogId);
    }
}
