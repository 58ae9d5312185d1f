/*
 * Long-click handler that records the Device2 held in the view's tag as the activity's selected
 * device, then opens dialog 0 only while AppConstants.wanFlag is null.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.util.AppConstants;

class ElectricalTagLongClickListener implements View.OnLongClickListener
{
	final ActivityElectrical activity;
	ElectricalTagLongClickListener(ActivityElectrical activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onLongClick(View v)
	{
		com.torvelin.model.Device2 device = (com.torvelin.model.Device2) v.getTag();
		this.activity.selectedDevice = device;
		if (AppConstants.wanFlag == null)
		{
			this.activity.showDialog(0);
		}
		return true;
	}
}
