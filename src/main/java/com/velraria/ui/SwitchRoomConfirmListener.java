/*
 * Confirms the room dialog for the switch device by sending a LAN update of RoomID on the Device
 * row whose ID matches, then closes dialog 3.
 */
package com.velraria.ui;

import android.view.View;

class SwitchRoomConfirmListener implements android.view.View.OnClickListener
{

	final ActivitySetDeviceSwitch activity;

    SwitchRoomConfirmListener(ActivitySetDeviceSwitch owner)
    {
    	activity = owner;
    }


    public void onClick(View view) {
        int i = activity.roomSelector.getSelectedRoomId();
        // Skips the request for -1 or lower and for the current room; either way the dialog is
        // closed.
        if(i > -1 && i != activity.device.getRoomId())
        {
            activity.showProgressDialog();
            activity.roomRequestId = activity.client.nextSequence();
            String columns[] = {
                "RoomID"
            };
            Object values[] = new Object[1];
            // The int is boxed into an Integer for the values array.
            values[0] = i;
            String whereColumns[] = {
                "ID"
            };
            Object whereValues[] = new Object[1];
            whereValues[0] = activity.deviceId;
            activity.client.lanClient.update(activity.roomRequestId, "Device", columns, values, whereColumns, whereValues);
        }
        activity.removeDialog(3);
    }
}
