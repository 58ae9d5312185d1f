/*
 * Closes dialog 3, the one the room confirm listener closes, leaving the device's room unchanged.
 */
package com.velraria.ui;

import android.view.View;

class IrRemoteRoomCancelListener implements View.OnClickListener {
    final ActivitySetDeviceIrRemote activity;

    IrRemoteRoomCancelListener(ActivitySetDeviceIrRemote activitySetDeviceIrRemote) {
        this.activity = activitySetDeviceIrRemote;
    }

    @Override
    public void onClick(View v) {
        this.activity.removeDialog(3);
    }
}
