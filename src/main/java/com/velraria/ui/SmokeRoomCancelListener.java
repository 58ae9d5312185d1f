/*
 * Click listener that closes the room dialog, id 3, via removeDialog without sending any room
 * change.
 */
package com.velraria.ui;

import android.view.View;

class SmokeRoomCancelListener implements android.view.View.OnClickListener
{
	final ActivitySetDeviceSmoke activity;

    SmokeRoomCancelListener(ActivitySetDeviceSmoke owner)
    {
    	activity = owner;
    }

    public void onClick(View view)
    {

        activity.removeDialog(3);
    }
}
