/*
 * Click handler that forwards every tapped view unchanged to the owning ActivityElectrical's
 * onDeviceClick method.
 */
package com.velraria.ui;

import android.view.View;

class ElectricalClickListener implements View.OnClickListener
{
	final ActivityElectrical activity;
	ElectricalClickListener(ActivityElectrical activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		this.activity.onDeviceClick(v);
	}
}
