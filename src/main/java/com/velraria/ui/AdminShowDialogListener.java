/*
 * Click handler that shows the admin activity's managed dialog with id 3, the same action
 * AdminDialogListener performs.
 */
package com.velraria.ui;

import android.view.View;

class AdminShowDialogListener implements View.OnClickListener {

	final ActivityMainAdmin activity;

	AdminShowDialogListener(ActivityMainAdmin act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(3);
	}
}
