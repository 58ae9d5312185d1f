/*
 * Leaving the schedule list first sets the LAN client's response listener to null, then returns
 * result code 0 with the starting intent and finishes.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.gateway.protocol.event.listener.ResponseListener;

class ScheduleBackClickListener implements View.OnClickListener {
	final ActivitySetDeviceSchedule activity;

	ScheduleBackClickListener(ActivitySetDeviceSchedule activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.service.lanClient.setResponseListener((ResponseListener) null);
		activity.setResult(0, activity.getIntent());
		activity.finish();
	}
}
