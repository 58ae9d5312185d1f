/*
 * Closes dialog 2 through removeDialog, so the next showDialog(2) builds a fresh dialog instead of
 * reusing the old one.
 */
package com.velraria.ui;

import android.view.View;

/**
 * Cancel button of dialog 2. It closes the dialog without sending anything.
 */
class AddApplianceTypeCancelListener implements View.OnClickListener{

	final ActivitySetAppliancesNewAdd activity;

	AddApplianceTypeCancelListener(ActivitySetAppliancesNewAdd activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.removeDialog(2);		
	}
}
