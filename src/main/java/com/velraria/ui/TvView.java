/*
 * TV tile; TileView builds and sizes it from the width it is given.
 */
package com.velraria.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tile of a TV.
 */
public class TvView extends TileView {

	public TvView(Context context, AttributeSet attrs, int width) {
		super(context, attrs, width);
	}
}
