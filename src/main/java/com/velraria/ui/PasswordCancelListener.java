/*
 * Removing dialog -4 instead of dismissing it drops the activity's managed copy, so the next
 * showDialog(-4) builds it again.
 */
package com.velraria.ui;

import android.view.View;

/**
 * Closes dialog -4 without checking anything.
 */
class PasswordCancelListener implements View.OnClickListener {
	final ActivityAdminSet activity;

	PasswordCancelListener(ActivityAdminSet activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.removeDialog(-4);
	}
}
