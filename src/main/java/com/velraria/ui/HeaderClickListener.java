/*
 * Forwards the click to exitActivity, so any cleanup on leaving lives in ActivityCondition; the
 * listener keeps no state.
 */
package com.velraria.ui;

import android.view.View;

/**
 * A click on ActivityCondition's title bar leaves the screen.
 */
class HeaderClickListener implements View.OnClickListener {
	final ActivityCondition activity;

	HeaderClickListener(ActivityCondition activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitActivity();
	}
}
