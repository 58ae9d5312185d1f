/*
 * Holds the activity only to pass the tapped view to onDeviceClick, which decides what the tap
 * does.
 */
package com.velraria.ui;

import android.view.View;

/**
 * Curtain taps get the same handling as other device taps, through onDeviceClick.
 */
class CurtainItemClickListener implements View.OnClickListener
{
	final ActivityElectrical activity;
	CurtainItemClickListener(ActivityElectrical activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		this.activity.onDeviceClick(v);
	}
}
