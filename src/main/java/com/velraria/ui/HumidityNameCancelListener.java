/*
 * Cancel button of ActivitySetDeviceHumidity's name dialog; removing the dialog makes the next
 * showDialog(1) build it again.
 */
package com.velraria.ui;

import android.view.View;

class HumidityNameCancelListener implements View.OnClickListener {
	
	final ActivitySetDeviceHumidity humidityActivity;
	
	HumidityNameCancelListener(ActivitySetDeviceHumidity activity) {
		humidityActivity = activity;
	}

	public void onClick(View view) {
		// Closes name dialog 1 without sending a rename.
		humidityActivity.removeDialog(1);
	}

}
