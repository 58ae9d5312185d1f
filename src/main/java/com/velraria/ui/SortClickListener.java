/*
 * Toggles the layout mode between 1 and 2. Mode 2 switches to 1, and any other value, including 1,
 * switches to 2.
 */
package com.velraria.ui;

import android.view.View;

/**
 * 分类按钮：在按类型和按房间显示之间切换。
 */
class SortClickListener implements View.OnClickListener {

    final ActivityElectrical activity;

    SortClickListener(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // buildLayout stores the new mode in App, so the page opens in it next time too.
        if (activity.app.getLayoutMode() == 2) {
            activity.buildLayout(1);
        } else {
            activity.buildLayout(2);
        }
    }
}
