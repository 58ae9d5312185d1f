/*
 * Handles a disarm click for one device. Smoke and gas sensors are refused with a short toast, and
 * nothing is sent for them. For every other type it follows the arm flow. When the stored alarm
 * password equals the default, it posts what 2 with the device to the main handler. Otherwise it
 * parks the device with action 2 and opens dialog -4 so the password can be checked first.
 */
package com.velraria.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torvelin.model.Device2;
import com.torvelin.model.DeviceType2;
import com.torvelin.util.AppConstants;

class DeviceDisarmListener implements View.OnClickListener {
	private final Device2 device;

	final ActivityMain activity;

	DeviceDisarmListener(ActivityMain acm, Device2 device2) {
		this.activity = acm;
		this.device = device2;
	}

	@Override
	public void onClick(View v) {
		boolean flag = true;

		// flag stays true only for types other than SecuritySmoke and SecurityGas, and only those
		// types reach the password step.
		if (this.device.getType() == DeviceType2.SecuritySmoke) {
			flag = false;
			Toast.makeText(activity, "Smoke not disarm\uff01", Toast.LENGTH_SHORT).show();
		} else if (this.device.getType() == DeviceType2.SecurityGas) {
			flag = false;
			Toast.makeText(activity, "Gas cannot disarm\uff01", Toast.LENGTH_SHORT).show();
		}
		if (flag) {
			SharedPreferences sharepre = this.activity.getSharedPreferences(
					AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
			String pwd = sharepre.getString(AppConstants.alarmPasswordKey, AppConstants.defaultPassword);
			if (pwd.equals(AppConstants.defaultPassword)) {
				Message m = new Message();
				m.what = 2;
				m.obj = this.device;
				this.activity.mainHandler.sendMessage(m);
			} else {
				// The pending state must be set before showDialog, because PasswordCheckListener
				// reads pendingAction and pendingDevice when the user confirms.
				this.activity.pendingDevice = this.device;
				this.activity.pendingAction = 2;
				this.activity.showDialog(-4);
			}
		}
	}

}
