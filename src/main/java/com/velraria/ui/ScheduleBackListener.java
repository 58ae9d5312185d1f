/*
 * Leaves the schedule screen on click: it detaches the response listener, returns result code 0
 * with the incoming intent and finishes.
 */
package com.velraria.ui;

import android.view.View;

/**
 * 返回事件
 * 
 */
class ScheduleBackListener implements View.OnClickListener {
    final ActivitySetSceneSchedule activity;

	ScheduleBackListener(ActivitySetSceneSchedule activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Detached first so that replies arriving later reach no listener of this screen.
		activity.client.lanClient.setResponseListener(null);
		activity. setResult(0, activity.getIntent());
		activity. finish();
	}
}
