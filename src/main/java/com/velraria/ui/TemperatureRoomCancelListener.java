/*
 * Click listener for the temperature room dialog's cancel button; it calls removeDialog(3) and
 * sends nothing.
 */
package com.velraria.ui;

import android.view.View;

class TemperatureRoomCancelListener implements android.view.View.OnClickListener
{
	final ActivitySetDeviceTemperature activity;

    TemperatureRoomCancelListener(ActivitySetDeviceTemperature owner)
    {
    	activity = owner;
    }

    public void onClick(View view)
    {
    	activity.removeDialog(3);
    }
}
