/*
 * Cancel button of the appliance-type dialog: it discards dialog 2 without sending anything.
 */
package com.velraria.ui;

import android.view.View;

class ApplianceTypeCancelListener implements View.OnClickListener
{
	final ActivitySetAppliancesEdit owner;
	
	ApplianceTypeCancelListener(ActivitySetAppliancesEdit activity)
	{
		this.owner = activity;
	}

	@Override
	public void onClick(View v) 
	{
		owner.removeDialog(2);
	}
}
