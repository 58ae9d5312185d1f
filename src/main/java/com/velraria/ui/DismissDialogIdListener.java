/*
 * Click handler that removes the ActivityMain managed dialog whose id was fixed when the listener
 * was constructed.
 */
package com.velraria.ui;

import android.view.View;

class DismissDialogIdListener implements View.OnClickListener {
	final ActivityMain activity;
	private final int id;

	DismissDialogIdListener(ActivityMain acm, int id) {
		this.activity = acm;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		this.activity.removeDialog(this.id);
	}

}
