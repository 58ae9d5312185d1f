/*
 * Only a separate TileView type for curtains; context, attributes and width pass straight through.
 */
package com.velraria.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tile of a curtain.
 */
public class CurtainView extends TileView {

	public CurtainView(Context context, AttributeSet attrs, int width) {
		super(context, attrs, width);
	}
}
