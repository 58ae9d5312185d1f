/*
 * Handles the confirm button of the rename dialog. It stores the typed text in the activity's
 * deviceName and rejects empty or invalid names with a toast. When the name differs from the
 * current one, it starts the progress wait and sends a Device update of Name keyed by ID. The
 * handler's what 0 later reads deviceName for its log line.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class OutletNameConfirmListener implements View.OnClickListener {
	private final EditText editName;
	final ActivitySetDeviceOutlet activity;

	OutletNameConfirmListener(ActivitySetDeviceOutlet activity, EditText editName) {
		this.activity = activity;
		this.editName = editName;
	}

	@Override
	public void onClick(View v) {
		activity.deviceName = editName.getText().toString();
		if (activity.deviceName.length() > 0) {
			if (NameValidator.isValidName(activity.deviceName) == false) {
				Toast.makeText(activity, new StringBuilder(String.valueOf(activity.getResources().getString(R.string.s_msg_name))).toString(), 1000).show();
			} else {
				// An unchanged name sends nothing but still closes dialog 1; invalid or empty
				// input leaves the dialog open for correction.
				if (activity.deviceName.compareTo(activity.device.getName()) != 0) {
					activity.startModify();
					activity.renameRequestId = activity.service.nextSequence();
					String[] keys = { "Name" };
					Object[] values = { activity.deviceName };
					String[] conKeys = { "ID" };
					Object[] conValues = { activity.deviceId };
					activity.service.lanClient.update(activity.renameRequestId, "Device", keys, values, conKeys, conValues);
				}
				activity.removeDialog(1);
			}
		} else {
			Toast.makeText(activity, "The device name cannot be empty.", 1000).show();
		}
	}

}
