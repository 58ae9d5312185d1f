/*
 * Closes the add-name dialog, id 0, on the add-appliance activity when the user cancels, sending
 * nothing.
 */
package com.velraria.ui;

import android.view.View;

class AddApplianceNameCancelListener implements View.OnClickListener{
	
	final ActivitySetAppliancesNewAdd activity;

	AddApplianceNameCancelListener(ActivitySetAppliancesNewAdd activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.removeDialog(0);		
	}
}
