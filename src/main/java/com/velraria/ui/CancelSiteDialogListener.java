/*
 * Closes site dialog 2 on click and applies no change; SiteEditListener opens that dialog when
 * exactly one house is selected.
 */
package com.velraria.ui;

import android.view.View;

/**
 * 修改名称窗口中取消按钮实现事件
 * 
 */
class CancelSiteDialogListener implements View.OnClickListener {
    final ActivitySetSite site;

    CancelSiteDialogListener(ActivitySetSite activitysetsite) {
        site = activitysetsite;
    }

    @Override
    public void onClick(View view) {
        site.removeDialog(2);
    }
}
