/*
 * Closes room picker dialog 3 by removing it, so the next show builds it fresh.
 */
package com.velraria.ui;

import android.view.View;

class HongwaiRoomCancelListener implements View.OnClickListener {
	
	final ActivitySetDeviceHongwai hongwaiActivity;
	
	HongwaiRoomCancelListener(ActivitySetDeviceHongwai activity) {
		hongwaiActivity = activity;
	}

	public void onClick(View view) {
		hongwaiActivity.removeDialog(3);
	}

}
