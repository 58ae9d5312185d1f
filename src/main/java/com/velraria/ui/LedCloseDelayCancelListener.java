/*
 * Cancel button of ActivitySetDeviceLed's dialog 6; removing rather than dismissing makes the next
 * showDialog(6) build it again.
 */
package com.velraria.ui;

import android.view.View;

/**
 * Closes dialog 6; nothing is sent
 */
class LedCloseDelayCancelListener implements View.OnClickListener {
    final ActivitySetDeviceLed activity;

    LedCloseDelayCancelListener(ActivitySetDeviceLed activitySetDeviceLed) {
        this.activity = activitySetDeviceLed;
    }

    @Override
    public void onClick(View v) {
        this.activity.removeDialog(6);
    }
}
