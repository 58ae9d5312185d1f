/*
 * Closes the rename dialog, id 1, on the add-appliance activity when the user cancels; no request
 * is sent.
 */
package com.velraria.ui;

import android.view.View;

class AddApplianceRenameCancelListener implements View.OnClickListener{

	final ActivitySetAppliancesNewAdd activity;

	AddApplianceRenameCancelListener(ActivitySetAppliancesNewAdd activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.removeDialog(1);		
	}
}
