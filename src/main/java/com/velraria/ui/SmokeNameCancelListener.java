/*
 * Click listener that closes the rename dialog, id 1, via removeDialog and leaves the device name
 * untouched.
 */
package com.velraria.ui;

import android.view.View;

class SmokeNameCancelListener implements android.view.View.OnClickListener
{
	final ActivitySetDeviceSmoke activity;

    SmokeNameCancelListener(ActivitySetDeviceSmoke owner)
    {
    	activity = owner;
    }

    public void onClick(View view)
    {
        activity.removeDialog(1);
    }
}
