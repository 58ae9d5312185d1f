/*
 * Builds its two text views in code. The name view has zero base width and weight 1, so it takes
 * all spare width and pushes the detail view to the right edge. setName and setDetail only change
 * their text.
 */
package com.velraria.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a scene's device list: the device name on the left and its action in the scene
 * (Open or Close) on the right.
 */
public class SceneItemView extends LinearLayout {
	private TextView nameView;
	private TextView detailView;

	public SceneItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// setPadding takes raw pixels, so this padding does not scale with screen density.
		setPadding(24, 24, 24, 24);
		// Clickable so that the row itself receives click events.
		setClickable(true);
		nameView = new TextView(context);
		nameView.setTextColor(0xFF212121);
		addView(nameView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		detailView = new TextView(context);
		detailView.setTextColor(0xFF1565C0);
		addView(detailView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	public void setDetail(String detail) {
		detailView.setText(detail);
	}
}
