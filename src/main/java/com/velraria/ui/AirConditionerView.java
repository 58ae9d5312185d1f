/*
 * Adds nothing to TileView; it only gives air conditioner tiles their own type and passes the
 * width through.
 */
package com.velraria.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tile of a air conditioner.
 */
public class AirConditionerView extends TileView {

	public AirConditionerView(Context context, AttributeSet attrs, int width) {
		super(context, attrs, width);
	}
}
