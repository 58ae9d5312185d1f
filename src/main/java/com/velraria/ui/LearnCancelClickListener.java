/*
 * Removes dialog 1 rather than dismissing it, so the next showDialog(1) recreates it; nothing is
 * sent.
 */
package com.velraria.ui;

import android.view.View;

/**
 * Cancel of ActivityTv's learn dialog.
 */
class LearnCancelClickListener implements View.OnClickListener {
	final ActivityTv activity;

	LearnCancelClickListener(ActivityTv activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.removeDialog(1);
	}
}
