/*
 * Cancel button of ActivitySetDeviceOutlet's room dialog; the listener holds only the activity.
 */
package com.velraria.ui;

import android.view.View;

class OutletRoomCancelListener implements View.OnClickListener {
	final ActivitySetDeviceOutlet activity;

	OutletRoomCancelListener(ActivitySetDeviceOutlet activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the room dialog, id 3, without sending a change.
		activity.removeDialog(3);
	}
}
