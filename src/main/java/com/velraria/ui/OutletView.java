/*
 * Adds nothing to TileView; it only passes context, attrs and width up.
 */
package com.velraria.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tile of a power outlet.
 */
public class OutletView extends TileView {

	public OutletView(Context context, AttributeSet attrs, int width) {
		super(context, attrs, width);
	}
}
