/*
 * Cancel button that closes the appliance list screen.
 */
package com.velraria.ui;

import android.view.View;

class ApplianceCancelListener implements View.OnClickListener
{
	final ActivitySetAppliances owner;
	
	ApplianceCancelListener(ActivitySetAppliances activity)
	{
		this.owner = activity;
	}

	@Override
	public void onClick(View v) 
	{
		owner.finish();
	}
}
