/*
 * Forwards clicks on the bound view to the activity's onActionButtonClick and keeps no state of
 * its own.
 */
package com.velraria.ui;

import android.view.View;

class LedThemeButtonClickListener implements View.OnClickListener {
    final ActivitySetLedTheme activity;

    LedThemeButtonClickListener(ActivitySetLedTheme activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onActionButtonClick();
    }
}
