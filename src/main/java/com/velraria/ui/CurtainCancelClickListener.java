/*
 * Dialog -8 is the curtain control dialog; removeDialog discards it, so the next showDialog(-8)
 * builds it again.
 */
package com.velraria.ui;

import android.view.View;

/**
 * 取消：关闭窗帘控制对话框，不发送命令。
 */
class CurtainCancelClickListener implements View.OnClickListener {
    final ActivityElectrical activity;

    CurtainCancelClickListener(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.removeDialog(-8);
    }
}
