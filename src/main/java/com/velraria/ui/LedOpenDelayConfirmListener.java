/*
 * Sends the open delay chosen in the picker as the LEDDetail OpenDelay for this device and always
 * closes dialog 5.
 */
package com.velraria.ui;

import android.view.View;

class LedOpenDelayConfirmListener implements View.OnClickListener {
    final ActivitySetDeviceLed activity;

    LedOpenDelayConfirmListener(ActivitySetDeviceLed activitySetDeviceLed) {
        this.activity = activitySetDeviceLed;
    }

    @Override
    public void onClick(View v) {
        int delay = this.activity.openDelayPicker.getSelectedDelay();
        // Without LED details nothing is sent and no progress dialog appears.
        if (this.activity.ledDetail != null) {
            this.activity.showProgressDialog();
            this.activity.openDelayRequestId = this.activity.dataService.nextSequence();
            // Updates are keyed by DeviceID; the chosen delay is boxed as an Integer value.
            this.activity.dataService.lanClient.update(this.activity.openDelayRequestId, "LEDDetail", new String[]{"OpenDelay"}, new Object[]{Integer.valueOf(delay)}, new String[]{"DeviceID"}, new Object[]{this.activity.deviceId});
        }
        this.activity.removeDialog(5);
    }
}
