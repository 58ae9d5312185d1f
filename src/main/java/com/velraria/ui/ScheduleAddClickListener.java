/*
 * Starts ActivitySetDeviceScheduleNewAdd for a result and passes on the deviceID extra of the
 * activity that owns this listener.
 */
package com.velraria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the new schedule screen for the device of the schedule list this row belongs to.
 */
class ScheduleAddClickListener implements View.OnClickListener {
	final Activity activity;

	ScheduleAddClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, ActivitySetDeviceScheduleNewAdd.class);
		Bundle bundle = new Bundle();
		// Both schedule lists are started with the device under "deviceID".
		bundle.putInt("deviceID", activity.getIntent().getExtras().getInt("deviceID"));
		intent.putExtras(bundle);
		// Request code 1 makes the list reload all its schedules on return.
		activity.startActivityForResult(intent, 1);
	}
}
