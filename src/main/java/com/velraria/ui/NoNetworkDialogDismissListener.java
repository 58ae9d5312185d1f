/*
 * Button handler in ActivityMain's no-network dialog; it only closes the dialog and takes no
 * network action.
 */
package com.velraria.ui;

import android.view.View;

class NoNetworkDialogDismissListener implements View.OnClickListener {

	final ActivityMain activity;

	NoNetworkDialogDismissListener(ActivityMain acm) {
		this.activity = acm;
	}

	@Override
	public void onClick(View v) {
		// Removes dialog -6, so its next show builds it anew.
		this.activity.removeDialog(-6);
	}

}
