/*
 * Sends a RoomID update for the device over the LAN client when the picker holds a valid room that
 * differs from the current one. The dialog closes either way.
 */
package com.velraria.ui;

import android.view.View;

class HumidityRoomSaveListener implements View.OnClickListener {
	
	final ActivitySetDeviceHumidity humidityActivity;
	
	HumidityRoomSaveListener(ActivitySetDeviceHumidity activity) {
		humidityActivity = activity;
	}

	public void onClick(View view) {
		int roomId = humidityActivity.roomSelector.getSelectedRoomId();
		// Nothing selected (-1 or lower) or the same room skips the request and the progress
		// dialog.
		if(roomId > -1 && roomId != humidityActivity.device.getRoomId()){
			humidityActivity.showProgress();
			// A fresh sequence number, kept in roomRequestId, tags this room update.
			humidityActivity.roomRequestId = humidityActivity.client.nextSequence();
			String strColumns[] = {"RoomID"};
			Object nValues[] = {Integer.valueOf(roomId)};
			String strColumnKeys[] = {"ID"};
			Object nValueKeys[] = {humidityActivity.deviceId};
			humidityActivity.client.lanClient.update(humidityActivity.roomRequestId, "Device", strColumns, nValues, strColumnKeys, nValueKeys);
		}
		humidityActivity.removeDialog(3);
	}

}
