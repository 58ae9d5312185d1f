/*
 * Cancel button of the appliance-name dialog: it discards dialog 1 without sending anything.
 */
package com.velraria.ui;

import android.view.View;

class ApplianceNameCancelListener implements View.OnClickListener
{
	final ActivitySetAppliancesEdit owner;
	
	ApplianceNameCancelListener(ActivitySetAppliancesEdit activity)
	{
		this.owner = activity;
	}

	@Override
	public void onClick(View v) 
	{
		owner.removeDialog(1);
	}
}
