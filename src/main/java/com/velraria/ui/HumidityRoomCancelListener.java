/*
 * Closes room picker dialog 3 by removing it, so it is rebuilt on the next show.
 */
package com.velraria.ui;

import android.view.View;

class HumidityRoomCancelListener implements View.OnClickListener {
	
	final ActivitySetDeviceHumidity humidityActivity;
	
	HumidityRoomCancelListener(ActivitySetDeviceHumidity activity) {
		humidityActivity = activity;
	}

	public void onClick(View view) {
		humidityActivity.removeDialog(3);
	}

}
