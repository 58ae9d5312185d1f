/*
 * Sends a room change for the device over the LAN client when the picker holds a valid room that
 * differs from the current one. The picker dialog closes either way.
 */
package com.velraria.ui;

import android.view.View;

class HongwaiRoomSaveListener implements View.OnClickListener {
	
	final ActivitySetDeviceHongwai hongwaiActivity;
	
	HongwaiRoomSaveListener(ActivitySetDeviceHongwai activity) {
		hongwaiActivity = activity;
	}

	public void onClick(View view) {
		int roomId = hongwaiActivity.roomSelector.getSelectedRoomId();
		// A value of -1 or lower means nothing is selected. Picking the current room skips both
		// the request and the progress dialog.
		if (roomId > -1 && roomId != hongwaiActivity.device.getRoomId()) {
			hongwaiActivity.showProgress();
			// A fresh sequence number, kept in roomRequestId, tags this update request.
			hongwaiActivity.roomRequestId = hongwaiActivity.client.nextSequence();
			String strColumns[] = { "RoomID" };
			Object nValues[] = { Integer.valueOf(roomId) };
			String strColumnKeys[] = { "ID" };
			Object nValueKeys[] = { hongwaiActivity.deviceId };
			hongwaiActivity.client.lanClient.update(hongwaiActivity.roomRequestId, "Device", strColumns,
					nValues, strColumnKeys, nValueKeys);
		}
		hongwaiActivity.removeDialog(3);
	}

}
