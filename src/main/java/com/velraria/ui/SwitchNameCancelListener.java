/*
 * Click listener that drops the switch rename dialog, id 1, through removeDialog, and no request
 * is made.
 */
package com.velraria.ui;

import android.view.View;

class SwitchNameCancelListener implements android.view.View.OnClickListener
{
	final ActivitySetDeviceSwitch activity;

    SwitchNameCancelListener(ActivitySetDeviceSwitch owner)
    {
    	activity = owner;
    }

    public void onClick(View view)
    {
        activity.removeDialog(1);
    }
}
