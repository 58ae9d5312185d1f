/*
 * Closes dialog 5, which the open delay confirm listener also closes, leaving the delay unchanged.
 */
package com.velraria.ui;

import android.view.View;

class LedOpenDelayCancelListener implements View.OnClickListener {
    final ActivitySetDeviceLed activity;

    LedOpenDelayCancelListener(ActivitySetDeviceLed activitySetDeviceLed) {
        this.activity = activitySetDeviceLed;
    }

    @Override
    public void onClick(View v) {
        this.activity.removeDialog(5);
    }
}
