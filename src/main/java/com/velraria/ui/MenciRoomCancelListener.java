/*
 * Cancel button of ActivitySetDeviceMenci's room dialog; removing it makes the next showDialog(3)
 * build a fresh one.
 */
package com.velraria.ui;

import android.view.View;

class MenciRoomCancelListener implements View.OnClickListener {
	final ActivitySetDeviceMenci activity;

	MenciRoomCancelListener(ActivitySetDeviceMenci activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the room dialog, id 3, without sending a change.
		activity.removeDialog(3);
	}
}
