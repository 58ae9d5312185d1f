package com.velraria.ui;

import android.view.View;

/**
 * Closes dialog 6; nothing is sent
 */
class LedRenameCancelListener implements View.OnClickListener {
    final ActivitySetDeviceLed activity;

    LedRenameCancelListener(ActivitySetDeviceLed activitySetDeviceLed) {
        this.activity = activitySetDeviceLed;
    }

    @Override
    public void onClick(View v) {
        this.activity.removeDialog(6);
    }
}
