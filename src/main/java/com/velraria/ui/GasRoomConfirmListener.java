/*
 * Sends a RoomID update for the gas sensor's Device row when a new room is chosen in dialog 3, and
 * closes that dialog either way.
 */
package com.velraria.ui;

import android.view.View;

class GasRoomConfirmListener implements View.OnClickListener {

	final ActivitySetDeviceGas activity;
	
	GasRoomConfirmListener(ActivitySetDeviceGas activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		int newRoomId=activity.roomPicker.getSelectedRoomId();
		// A negative id or the current room sends nothing, so no progress dialog is shown.
		if(newRoomId>-1 && newRoomId!=activity.device.getRoomId()){
			// display progress dialog
			activity.showProgress();
			
			// send request
			activity.roomRequestId=activity.appService.nextSequence();

			String tableName = "Device";
			String tableParamNames[]={"RoomID"};
			Object tableParamValues[]={newRoomId};
			
			String idNames[]={"ID"};
			Object idValues[]={activity.deviceId};
		
			activity.appService.lanClient.update(activity.roomRequestId, 
					tableName,
					tableParamNames, 
					tableParamValues, 
					idNames, 
					idValues);
							
		}	
		
		activity.removeDialog(3);							
	}
}
