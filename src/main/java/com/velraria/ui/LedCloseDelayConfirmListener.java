/*
 * Sends the close delay chosen in the picker as the LEDDetail CloseDelay for this device and
 * closes dialog 6.
 */
package com.velraria.ui;

import android.view.View;

class LedCloseDelayConfirmListener implements View.OnClickListener {
    final ActivitySetDeviceLed activity;

    LedCloseDelayConfirmListener(ActivitySetDeviceLed activitySetDeviceLed) {
        this.activity = activitySetDeviceLed;
    }

    @Override
    public void onClick(View v) {
        int delay = this.activity.closeDelayPicker.getSelectedDelay();
        // Without loaded LED details nothing is sent, but the dialog still closes.
        if (this.activity.ledDetail != null) {
            this.activity.showProgressDialog();
            this.activity.closeDelayRequestId = this.activity.dataService.nextSequence();
            // LEDDetail rows are keyed by DeviceID rather than ID.
            this.activity.dataService.lanClient.update(this.activity.closeDelayRequestId, "LEDDetail", new String[]{"CloseDelay"}, new Object[]{Integer.valueOf(delay)}, new String[]{"DeviceID"}, new Object[]{this.activity.deviceId});
        }
        this.activity.removeDialog(6);
    }
}
