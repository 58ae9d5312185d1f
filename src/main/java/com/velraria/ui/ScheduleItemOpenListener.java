/*
 * Opens the detail screen for a tapped row. The Schedule stored as the view's tag supplies its id
 * under the "scheduleID" extra, and the screen is started for result with request code 0; a row
 * with no tag does nothing. DetailHandler finishes that screen with result 0.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvelin.model.Schedule;

class ScheduleItemOpenListener implements View.OnClickListener {
	final ActivitySetDeviceSchedule activity;

	ScheduleItemOpenListener(ActivitySetDeviceSchedule activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ScheduleItemView itemView = (ScheduleItemView) v;
		Schedule schedule = (Schedule) itemView.getTag();
		if (schedule != null) {
			Intent intent = new Intent();
			intent.setClass(activity, ActivitySetDeviceScheduleDetail.class);
			Bundle bundle = new Bundle();
			bundle.putInt("scheduleID", schedule.getId());
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 0);
		}
	}
}
