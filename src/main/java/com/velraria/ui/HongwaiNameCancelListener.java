/*
 * Cancel button of ActivitySetDeviceHongwai's name dialog; removing the dialog makes the next
 * showDialog(1) build it again.
 */
package com.velraria.ui;

import android.view.View;

class HongwaiNameCancelListener implements View.OnClickListener {
	
	final ActivitySetDeviceHongwai hongwaiActivity;
	
	HongwaiNameCancelListener(ActivitySetDeviceHongwai activity) {
		hongwaiActivity = activity;
	}

	public void onClick(View view) {
		// Closes dialog 1 without sending any update request.
		hongwaiActivity.removeDialog(1);
	}

}
