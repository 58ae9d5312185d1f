/*
 * Closes the gas-sensor rename dialog, id 1, when the user cancels.
 */
package com.velraria.ui;

import android.view.View;

class GasNameCancelListener implements View.OnClickListener{

	final ActivitySetDeviceGas activity;

	GasNameCancelListener(ActivitySetDeviceGas activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.removeDialog(1);
	}
}
