/*
 * Click handler that shows ActivityMain's managed dialog -3, the same as ShowDialogAltListener.
 */
package com.velraria.ui;

import android.view.View;

class ShowDialogListener implements View.OnClickListener {

	final ActivityMain activity;

	ShowDialogListener(ActivityMain acm) {
		this.activity = acm;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(-3);
	}

}
