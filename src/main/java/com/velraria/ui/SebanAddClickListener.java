/*
 * Splits the activity's sebanColor, a packed colour int, into red, green and blue and passes them
 * to onColorPicked. Alpha is dropped.
 */
package com.velraria.ui;

import android.graphics.Color;
import android.view.View;

/**
 * Adds the wheel's current colour to the favourites.
 */
class SebanAddClickListener implements View.OnClickListener {
	final ActivityColorSeban activity;

	SebanAddClickListener(ActivityColorSeban activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onColorPicked(Color.red(activity.sebanColor), Color.green(activity.sebanColor),
				Color.blue(activity.sebanColor));
	}
}
