/*
 * Sends a RoomID update for the camera device over the LAN client when the picker holds a valid
 * room that differs from the current one. The picker closes either way.
 */
package com.velraria.ui;

import android.view.View;

class IpCameraRoomSaveListener implements View.OnClickListener {
	
	final ActivitySetDeviceIpCamera cameraActivity;
	
	IpCameraRoomSaveListener(ActivitySetDeviceIpCamera activity) {
		cameraActivity = activity;
	}

	public void onClick(View view) {
		int roomId = cameraActivity.roomSelector.getSelectedRoomId();
        // Nothing selected (-1 or lower) or the same room skips both the progress dialog and the
        // request.
        if(roomId > -1 && roomId != cameraActivity.device.getRoomId())
        {
        	cameraActivity.showProgress();
        	// A fresh sequence number, kept in roomRequestId, tags this room update.
        	cameraActivity.roomRequestId = cameraActivity.client.nextSequence();
        	String strColumns[] = {"RoomID"};
        	Object nValues[] = {Integer.valueOf(roomId)};
        	String strColumnKeys[] = {"ID"};
        	Object nValueKeys[] = {cameraActivity.deviceId};
        	cameraActivity.client.lanClient.update(cameraActivity.roomRequestId, "Device", strColumns, nValues, strColumnKeys, nValueKeys);
        }
        cameraActivity.removeDialog(3);
	}

}
