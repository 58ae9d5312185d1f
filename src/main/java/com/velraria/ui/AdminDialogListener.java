/*
 * Click handler that asks the admin activity to show the managed dialog it keeps under id 3.
 */
package com.velraria.ui;

import android.view.View;

class AdminDialogListener implements View.OnClickListener {

	final ActivityMainAdmin activity;

	AdminDialogListener(ActivityMainAdmin main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(3);
	}
}
