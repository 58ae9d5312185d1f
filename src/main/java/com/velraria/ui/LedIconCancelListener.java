/*
 * Closes dialog 2, the icon dialog that the icon confirm listener also closes, with no update.
 */
package com.velraria.ui;

import android.view.View;

class LedIconCancelListener implements View.OnClickListener {
    final ActivitySetDeviceLed activity;

    LedIconCancelListener(ActivitySetDeviceLed activitySetDeviceLed) {
        this.activity = activitySetDeviceLed;
    }

    @Override
    public void onClick(View v) {
        this.activity.removeDialog(2);
    }
}
