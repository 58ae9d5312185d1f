/*
 * Moves the IR remote device to the room chosen in the room picker by sending a LAN update of its
 * RoomID, then closes dialog 3.
 */
package com.velraria.ui;

import android.view.View;

class IrRemoteRoomConfirmListener implements View.OnClickListener {
    final ActivitySetDeviceIrRemote activity;

    IrRemoteRoomConfirmListener(ActivitySetDeviceIrRemote activitySetDeviceIrRemote) {
        this.activity = activitySetDeviceIrRemote;
    }

    @Override
    public void onClick(View v) {
        int selectedRoomId = this.activity.roomPicker.getSelectedRoomId();
        // Negative ids and the current room send nothing; for example, with the device in room 2,
        // picking 2 only closes the dialog.
        if (selectedRoomId > -1 && selectedRoomId != this.activity.device.getRoomId()) {
            ActivitySetDeviceIrRemote.showWaitingMessage(this.activity, "Modifying,please wait...");
            this.activity.roomRequestId = this.activity.dataService.nextSequence();
            this.activity.dataService.lanClient.update(this.activity.roomRequestId, "Device", new String[]{"RoomID"}, new Object[]{Integer.valueOf(selectedRoomId)}, new String[]{"ID"}, new Object[]{this.activity.deviceId});
        }
        this.activity.removeDialog(3);
    }
}
