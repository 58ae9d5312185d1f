/*
 * Confirms the room dialog: sends a LAN update that sets the Device row's RoomID for this device,
 * then closes dialog 3.
 */
package com.velraria.ui;

import android.view.View;

class SmokeRoomConfirmListener implements android.view.View.OnClickListener
{

	final ActivitySetDeviceSmoke activity;

    SmokeRoomConfirmListener(ActivitySetDeviceSmoke owner)
    {
    	activity = owner;
    }

    @Override
    public void onClick(View view) {
        int i;
        i = activity.roomSelector.getSelectedRoomId();
        // Only a selection above -1 that differs from the current room is sent; for example,
        // selecting 4 for a device in room 2 sends 4.
        if(i > -1 && i != activity.device.getRoomId())
        {
            activity.showProgressDialog();
            activity.roomRequestId = activity.client.nextSequence();
            activity.client.lanClient.update(activity.roomRequestId, 
  					"Device", 
  					new String[] { "RoomID" }, 
  					new Object[] { i }, 
  					new String[] { "ID" }, 
  					new Object[] { activity.deviceId });
        }
        activity.removeDialog(3);
    }
}
