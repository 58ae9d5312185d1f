/*
 * Moves the LED device to the room picked in the room picker through a LAN update of its RoomID,
 * then closes dialog 3.
 */
package com.velraria.ui;

import android.view.View;

class LedRoomConfirmListener implements View.OnClickListener {
    final ActivitySetDeviceLed activity;

    LedRoomConfirmListener(ActivitySetDeviceLed activitySetDeviceLed) {
        this.activity = activitySetDeviceLed;
    }

    @Override
    public void onClick(View v) {
        int selectedRoomId = this.activity.roomPicker.getSelectedRoomId();
        // Only an id of 0 or more that differs from the device's current room is sent; for example
        // a device in room 3 with room 3 picked just closes the dialog.
        if (!(selectedRoomId <= -1 || selectedRoomId == this.activity.device.getRoomId() || selectedRoomId == this.activity.device.getRoomId())) {
            this.activity.showProgressDialog();
            this.activity.roomRequestId = this.activity.dataService.nextSequence();
            this.activity.dataService.lanClient.update(this.activity.roomRequestId, "Device", new String[]{"RoomID"}, new Object[]{Integer.valueOf(selectedRoomId)}, new String[]{"ID"}, new Object[]{this.activity.deviceId});
        }
        this.activity.removeDialog(3);
    }
}
