/*
 * Closes the gas-sensor room dialog, id 3, on cancel with no update sent.
 */
package com.velraria.ui;

import android.view.View;

class GasRoomCancelListener implements View.OnClickListener{

	final ActivitySetDeviceGas activity;
	
	GasRoomCancelListener(ActivitySetDeviceGas activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.removeDialog(3);							
	}

}
