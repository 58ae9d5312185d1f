/*
 * Starts a bulk delete. With at least one schedule selected, it shows a progress message and runs
 * ScheduleDeleteRunnable on a new thread kept in progressThread, which the handler can interrupt
 * on timeout; with none selected it only shows a toast.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

class ScheduleDeleteClickListener implements View.OnClickListener {
	final ActivitySetDeviceSchedule activity;

	ScheduleDeleteClickListener(ActivitySetDeviceSchedule activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedSchedules.size() > 0) {
			activity.showProgress("Deleting the schedule ...");

			activity.progressThread = new Thread(new ScheduleDeleteRunnable(this));
			activity.progressThread.start();
		} else {
			Toast.makeText(activity, "Please select the schedule to be deleted.", 1000).show();
		}
	}
}
