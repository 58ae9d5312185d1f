/*
 * Opens the screen for creating a new LED theme, started for a result with request code 1, unlike
 * the 0 that the edit screen uses.
 */
package com.velraria.ui;

import android.content.Intent;
import android.view.View;

/**
 * 新建主题
 * */
class LedThemeAddClickListener implements View.OnClickListener {
    final ActivitySetLedTheme activity;

    LedThemeAddClickListener(ActivitySetLedTheme activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, ActivitySetLedThemeNewAdd.class);
        activity.startActivityForResult(intent, 1);
    }

}
