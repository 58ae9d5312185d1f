package com.velraria.ui;

import android.view.View;

/**
 * 返回事件
 * 
 */
class ScheduleBackListener implements View.OnClickListener {
    final ActivitySetSceneSchedule schedule;

	ScheduleBackListener(ActivitySetSceneSchedule activitysetscenescheduledetail) {
		this.schedule = activitysetscenescheduledetail;
	}

	@Override
	public void onClick(View v) {
		// Detaches this screen from dataService before finishing. It returns result code 0 with
		// the original intent.
		schedule.client.lanClient.setResponseListener(null);
		schedule. setResult(0, schedule.getIntent());
		schedule. finish();
	}
}
