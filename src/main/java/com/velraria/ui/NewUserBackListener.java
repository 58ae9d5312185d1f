/*
 * Back button of ActivityNewUser; leaving the screen is handled by exitActivity.
 */
package com.velraria.ui;

import android.view.View;

class NewUserBackListener implements View.OnClickListener {
	final ActivityNewUser user;

	NewUserBackListener(ActivityNewUser user)
	{
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		// Only calls exitActivity, and this click submits nothing.
		user.exitActivity();
	}

}
