/*
 * Puts the activity into multi-select mode on a long press. Returning true consumes the event, so
 * no plain click follows.
 */
package com.velraria.ui;

import android.view.View;

/**
 * 长按进入多选模式
 * */
class LedThemeLongClickListener implements View.OnLongClickListener {
    final ActivitySetLedTheme activity;

    LedThemeLongClickListener(ActivitySetLedTheme activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.enterMultiSelectMode();
        return true;
    }
}
