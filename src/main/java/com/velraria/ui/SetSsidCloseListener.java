/*
 * Closes the SSID screen by finishing it and swapping in the slide-to-right animations.
 */
package com.velraria.ui;

import android.view.View;

import smarthome.linxee.com.R;

class SetSsidCloseListener implements android.view.View.OnClickListener
{
	final ActivitySetSSID ssid;

	SetSsidCloseListener(ActivitySetSSID ssid0)
	{
		this.ssid = ssid0;
	}

	@Override
	public void onClick(View source)
	{
		ssid.finish();
		// Called right after finish so that these animations replace the default exit transition.
		ssid.overridePendingTransition(R.anim.translate_to_right, R.anim.translate_to_right_hide);
	}


}
