/*
 * Swaps the two check box backgrounds so that the server box shows as chosen and the local box
 * does not, then saves the choice in the app's private preferences.
 */
package com.velraria.ui;

import android.content.Context;
import android.view.View;

import com.torvelin.util.AppConstants;

import smarthome.linxee.com.R;

/**
 * Saves "isserver" as AppConstants.SERVER_VALUE (cloud mode) and marks the server check box.
 */
class ServerCheckListener implements View.OnClickListener {
	final ActivityAdminSet activity;

	ServerCheckListener(ActivityAdminSet activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.serverCheckBox.setBackgroundResource(R.drawable.i_login_check_bg);
		this.activity.localCheckBox.setBackgroundResource(R.drawable.i_login_check);
		// commit writes synchronously on the calling thread and returns only after the value is
		// stored.
		this.activity.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("isserver", AppConstants.SERVER_VALUE).commit();
	}
}
