package com.velraria.ui;

import android.view.View;

/**
 * Refresh taps get the same handling as device taps, through onDeviceClick.
 */
class ElectricalRefreshClickListener implements View.OnClickListener
{
	final ActivityElectrical activity;
	ElectricalRefreshClickListener(ActivityElectrical activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		this.activity.onDeviceClick(v);
	}
}
