/*
 * Click listener for the temperature rename dialog's cancel button; it calls removeDialog(1) and
 * sends nothing.
 */
package com.velraria.ui;

import android.view.View;

class TemperatureNameCancelListener implements android.view.View.OnClickListener
{
	final ActivitySetDeviceTemperature activity;

    TemperatureNameCancelListener(ActivitySetDeviceTemperature owner)
    {
    	activity = owner;
    }

    public void onClick(View view)
    {
        activity.removeDialog(1);
    }
}
