/*
 * Tile of a switch device; TileView builds and sizes it from the given width.
 */
package com.velraria.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tile of a switch (LightGeneral).
 */
public class SwitchView extends TileView {

	public SwitchView(Context context, AttributeSet attrs, int width) {
		super(context, attrs, width);
	}
}
