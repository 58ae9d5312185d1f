/*
 * Click listener that drops the switch room dialog, id 3, through removeDialog, and no request is
 * made.
 */
package com.velraria.ui;

import android.view.View;

class SwitchRoomCancelListener implements android.view.View.OnClickListener
{
	final ActivitySetDeviceSwitch activity;

    SwitchRoomCancelListener(ActivitySetDeviceSwitch owner)
    {
    	activity = owner;
    }

    @Override
    public void onClick(View view) {
        activity.removeDialog(3);
    }
}
