/*
 * Click handler on the login screen that ends the app by killing its own process. The stored
 * activity is not used.
 */
package com.velraria.ui;

import android.view.View;

class ExitAppClickListener implements View.OnClickListener {

	final ActivityLogin activity;

	ExitAppClickListener(ActivityLogin acts) {
		this.activity = acts;
	}

	@Override
	public void onClick(View v) {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
