/*
 * Click listener that closes the device-list activity passed at construction by calling its finish
 * method.
 */
package com.velraria.ui;

import android.view.View;

class DeviceListFinishListener implements android.view.View.OnClickListener
{
    final ActivitySetDevice_DeviceList activity;

    DeviceListFinishListener(ActivitySetDevice_DeviceList owner)
    {
    	activity = owner;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
