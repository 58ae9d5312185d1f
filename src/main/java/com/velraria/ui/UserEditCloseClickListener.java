/*
 * Click listener that closes the user edit screen by finishing its activity, without saving
 * anything itself.
 */
package com.velraria.ui;

import android.view.View;

class UserEditCloseClickListener implements View.OnClickListener {
	final ActivitySetAccounAdmintUserEdit activity;

	UserEditCloseClickListener(ActivitySetAccounAdmintUserEdit actOne) {
		activity = actOne;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
