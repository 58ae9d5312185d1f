/*
 * Click handler that removes the admin activity's managed dialog with id -5. Its saved state is
 * dropped, so the next showDialog(-5) builds it anew.
 */
package com.velraria.ui;

import android.view.View;

class AdminDismissDialogListener implements View.OnClickListener {

	final ActivityMainAdmin activity;

	AdminDismissDialogListener(ActivityMainAdmin act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.removeDialog(-5);
	}
}
