/*
 * Closes dialog 3, the room dialog, without moving the LED device.
 */
package com.velraria.ui;

import android.view.View;

class LedRoomCancelListener implements View.OnClickListener {
    final ActivitySetDeviceLed activity;

    LedRoomCancelListener(ActivitySetDeviceLed activitySetDeviceLed) {
        this.activity = activitySetDeviceLed;
    }

    @Override
    public void onClick(View v) {
        this.activity.removeDialog(3);
    }
}
