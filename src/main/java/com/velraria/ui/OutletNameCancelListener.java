/*
 * Cancel button of ActivitySetDeviceOutlet's name dialog; the listener holds only the activity.
 */
package com.velraria.ui;

import android.view.View;

class OutletNameCancelListener implements View.OnClickListener {
	final ActivitySetDeviceOutlet activity;

	OutletNameCancelListener(ActivitySetDeviceOutlet activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the name dialog, id 1, without sending a rename.
		activity.removeDialog(1);
	}
}
