/*
 * Handles an arm click for one device. If the stored alarm password equals the default, it posts
 * what 1 with the device to the activity's main handler, the shape DeviceEventHandler reads.
 * Otherwise it parks the request on the activity and opens dialog -4, where PasswordCheckListener
 * completes it.
 */
package com.velraria.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.torvelin.model.Device2;
import com.torvelin.util.AppConstants;

class DeviceArmListener implements View.OnClickListener {
	private final Device2 device;

	final ActivityMain activity;

	DeviceArmListener(ActivityMain activityMain, Device2 device2) {
		this.activity = activityMain;
		this.device = device2;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sharepre = this.activity.getSharedPreferences(
				AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
		String pwd = sharepre.getString(AppConstants.alarmPasswordKey, AppConstants.defaultPassword);
		// No password set: arm directly, otherwise ask for it first
		if (pwd.equals(AppConstants.defaultPassword)) {

			Message m = new Message();
			m.what = 1;
			m.obj = this.device;
			this.activity.mainHandler.sendMessage(m);

		} else {
			// These are set before the dialog opens, so the check listener reads this device and
			// action. They overwrite any earlier pending request.
			this.activity.pendingDevice = this.device;
			this.activity.pendingAction = 1;
			this.activity.showDialog(-4);
		}
	}

}
