/*
 * Admin setting that selects local server mode. The choice is shown by giving the two check boxes
 * opposite backgrounds, and it is kept under the isserver key of PREFS_NAME.
 */
package com.velraria.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.torvelin.util.AppConstants;

import smarthome.linxee.com.R;

/**
 * Saves "isserver" as AppConstants.SERVER_FLAG_LOCAL in the private preferences and restyles both
 * check boxes.
 */
class LocalCheckListener implements View.OnClickListener
{
	final ActivityAdminSet activity;
	LocalCheckListener(ActivityAdminSet activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		// The two boxes always get opposite drawables, so the server choice elsewhere uses this
		// same pair swapped.
		this.activity.serverCheckBox.setBackgroundResource(R.drawable.i_login_check);
		this.activity.localCheckBox.setBackgroundResource(R.drawable.i_login_check_bg);
		// MODE_PRIVATE keeps the preferences file readable only by this app.
		SharedPreferences sharedPreferences = this.activity.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
		// commit() writes synchronously on the calling thread, and its boolean result is ignored.
		sharedPreferences.edit().putString("isserver", AppConstants.SERVER_FLAG_LOCAL).commit();
	}
}
