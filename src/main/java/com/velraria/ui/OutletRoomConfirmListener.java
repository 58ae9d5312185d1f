/*
 * On confirming the room dialog, starts the progress wait and sends a Device update that sets
 * RoomID for this device's ID, with the sequence number kept in houseRequestId; dialog 3 is closed
 * either way.
 */
package com.velraria.ui;

import android.view.View;

class OutletRoomConfirmListener implements View.OnClickListener {
	final ActivitySetDeviceOutlet activity;

	OutletRoomConfirmListener(ActivitySetDeviceOutlet activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int roomId = activity.houseDialog.getSelectedRoomId();
		// A selected id below 0, or the device's current room, sends no request.
		if (roomId > -1 && roomId != activity.device.getRoomId()) {
			activity.startModify();
			activity.houseRequestId = activity.service.nextSequence();
			String[] keys = { "RoomID" };
			Object[] values = { roomId };
			String[] conKeys = { "ID" };
			Object[] conValues = { activity.deviceId };
			activity.service.lanClient.update(activity.houseRequestId, "Device", keys, values, conKeys, conValues);
		}
		activity.removeDialog(3);
	}
}
