/*
 * Button handler in ActivityMain's logout dialog; it only closes the dialog and performs no logout
 * step.
 */
package com.velraria.ui;

import android.view.View;

class LogoutDialogDismissListener implements View.OnClickListener {
	final ActivityMain activity;

	LogoutDialogDismissListener(ActivityMain acm) {
		this.activity = acm;
	}

	@Override
	public void onClick(View v) {
		// Removes dialog -5, so its next show builds it anew.
		this.activity.removeDialog(-5);
	}

}
