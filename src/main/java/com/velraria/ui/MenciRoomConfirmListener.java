/*
 * On confirming the room dialog, sends a Device update that sets RoomID for this device's ID under
 * a fresh sequence number kept in houseRequestId. It starts the progress wait first, and closes
 * dialog 3 in every case.
 */
package com.velraria.ui;

import android.view.View;

class MenciRoomConfirmListener implements View.OnClickListener {
	final ActivitySetDeviceMenci activity;

	MenciRoomConfirmListener(ActivitySetDeviceMenci activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int roomId = activity.houseDialog.getSelectedRoomId();
		// A selected id below 0, or one equal to the current room, sends no request.
		if (roomId > -1 && roomId != activity.device.getRoomId()) {
			if (roomId != activity.device.getRoomId()) {
				activity.startModify();
				activity.houseRequestId = activity.service.nextSequence();
				String[] keys = { "RoomID" };
				Object[] values = { roomId };
				String[] conKeys = { "ID" };
				Object[] conValues = { activity.deviceId };
				activity.service.lanClient.update(activity.houseRequestId, "Device", keys, values, conKeys, conValues);
			}
		}
		activity.removeDialog(3);

	}

}
