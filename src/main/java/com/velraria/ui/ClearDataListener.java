/*
 * Only asks the activity for dialog -4; what happens next is decided by how the activity builds
 * and handles that id.
 */
package com.velraria.ui;

import android.view.View;

/**
 * Opens dialog -4, the password check before clearing data.
 */
class ClearDataListener implements View.OnClickListener {
	final ActivityAdminSet activity;

	ClearDataListener(ActivityAdminSet activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(-4);
	}
}
