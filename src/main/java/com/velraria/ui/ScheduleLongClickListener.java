/*
 * A long press switches the schedule list into selection mode and returns true, so the press is
 * consumed.
 */
package com.velraria.ui;

import android.view.View;

class ScheduleLongClickListener implements View.OnLongClickListener {
	final ActivitySetDeviceSchedule activity;

	ScheduleLongClickListener(ActivitySetDeviceSchedule activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		activity.enterSelectionMode();
		return true;
	}
}
