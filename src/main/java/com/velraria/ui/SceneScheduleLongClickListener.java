/*
 * Swallows every long press on a schedule row and does nothing else with it.
 */
package com.velraria.ui;

import android.view.View;

/**
 * 长按键事件
 * 
 */
class SceneScheduleLongClickListener implements View.OnLongClickListener {
    final ActivitySetSceneSchedule activity;

	SceneScheduleLongClickListener(ActivitySetSceneSchedule activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

}
