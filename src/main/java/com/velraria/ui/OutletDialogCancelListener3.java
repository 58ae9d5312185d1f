package com.velraria.ui;

import android.view.View;

class OutletDialogCancelListener3 implements View.OnClickListener {
	final ActivitySetDeviceOutlet activity;

	OutletDialogCancelListener3(ActivitySetDeviceOutlet activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the room dialog, id 3, without sending a change.
		activity.removeDialog(3);
	}
}
