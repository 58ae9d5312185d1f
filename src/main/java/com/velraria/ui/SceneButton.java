/*
 * Adds nothing to TileView; it only forwards the context, attributes and width.
 */
package com.velraria.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tile of a scene.
 */
public class SceneButton extends TileView {

	public SceneButton(Context context, AttributeSet attrs, int width) {
		super(context, attrs, width);
	}
}
