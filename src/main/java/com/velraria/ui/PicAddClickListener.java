/*
 * Reads the palette's current colour as one packed int and splits it into red, green and blue
 * channels for the activity's onColorPicked.
 */
package com.velraria.ui;

import android.graphics.Color;
import android.view.View;

/**
 * Adds the colour picked from the picture to the favourites.
 */
class PicAddClickListener implements View.OnClickListener {
	final ActivityColorPic activity;

	PicAddClickListener(ActivityColorPic activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int color = activity.colorPalette.getCurrentColor();
		activity.onColorPicked(Color.red(color), Color.green(color), Color.blue(color));
	}
}
