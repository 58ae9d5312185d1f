package com.velraria.ui;

import android.view.View;

/**
 * 长按键事件
 * 
 */
class ScheduleLongClickListener2 implements View.OnLongClickListener {
    final ActivitySetSceneSchedule schedule;

	ScheduleLongClickListener2(ActivitySetSceneSchedule activitysetscenescheduledetail) {
		this.schedule = activitysetscenescheduledetail;
	}

	@Override
	public boolean onLongClick(View view) {
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

}
