package com.velraria.ui;

import android.view.View;

/**
 * Cancel button of dialog 2. It closes the dialog without sending anything.
 */
class ApplianceTypeCancelListener2 implements View.OnClickListener{

	final ActivitySetAppliancesNewAdd activity;

	ApplianceTypeCancelListener2(ActivitySetAppliancesNewAdd activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.removeDialog(2);		
	}
}
