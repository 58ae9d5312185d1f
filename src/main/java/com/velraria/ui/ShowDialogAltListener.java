/*
 * Click handler that shows ActivityMain's managed dialog -3.
 */
package com.velraria.ui;

import android.view.View;

class ShowDialogAltListener implements View.OnClickListener {

	final ActivityMain activity;

	ShowDialogAltListener(ActivityMain acm) {
		this.activity = acm;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(-3);
	}

}
