/*
 * Base view of the device tiles: a vertical LinearLayout whose background shows the device state
 * and whose single label, pinned to the bottom centre, shows the name. SwitchView and TvView only
 * forward their constructor to it.
 */
package com.velraria.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A square-ish device tile: the state drawable as background and the name at the bottom. The
 * tile is width by width*29/34, the shape of the blank cells of ActivityElectrical.
 */
public class TileView extends LinearLayout {
	private TextView nameView;

	public TileView(Context context, AttributeSet attrs, int width) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// The height is width*29/34 in integer pixels, so a width of 170 gives a height of 145.
		setLayoutParams(new LinearLayout.LayoutParams(width, width * 29 / 34));
		setClickable(true);
		setLongClickable(true);
		nameView = new TextView(context);
		nameView.setTextColor(0xFFFFFFFF);
		nameView.setTextSize(16);
		nameView.setGravity(Gravity.CENTER);
		nameView.setPadding(0, 0, 0, 8);
		addView(nameView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	/**
	 * Sets the drawable of the tile's state (open, close, fault...).
	 */
	public void setAllBackgroundResource(int resid) {
		setBackgroundResource(resid);
	}
}
