/*
 * Sends the icon picked in the icon picker as the device's IconPath and closes dialog 2.
 */
package com.velraria.ui;

import android.view.View;

class LedIconConfirmListener implements View.OnClickListener {
    final ActivitySetDeviceLed activity;

    LedIconConfirmListener(ActivitySetDeviceLed activitySetDeviceLed) {
        this.activity = activitySetDeviceLed;
    }

    @Override
    public void onClick(View v) {
        String iconPath = this.activity.iconPicker.getSelectedIcon();
        // No selection, or a path equal to the current one ignoring case, sends nothing; the
        // current icon path must not be null.
        if (!(iconPath == null || this.activity.device.getIconPath().equalsIgnoreCase(iconPath))) {
            this.activity.showProgressDialog();
            this.activity.iconRequestId = this.activity.dataService.nextSequence();
            // The request id is kept in iconRequestId and the progress dialog is shown before
            // sending.
            this.activity.dataService.lanClient.update(this.activity.iconRequestId, "Device", new String[]{"IconPath"}, new Object[]{iconPath}, new String[]{"ID"}, new Object[]{this.activity.deviceId});
        }
        this.activity.removeDialog(2);
    }
}
