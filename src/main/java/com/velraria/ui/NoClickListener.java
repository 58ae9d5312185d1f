/*
 * Removes learn dialog 1 so the next showDialog(1) rebuilds it; no learn request is sent.
 */
package com.velraria.ui;

import android.view.View;

/**
 * Cancel of ActivityCondition's learn dialog.
 */
class NoClickListener implements View.OnClickListener {
	final ActivityCondition activity;

	NoClickListener(ActivityCondition activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.removeDialog(1);
	}
}
