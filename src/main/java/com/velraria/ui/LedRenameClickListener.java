/*
 * Validates the name typed for the LED device and sends a LAN update of its Device Name when it is
 * non-empty, accepted by NameValidator and different from the current name. The name is saved on
 * the activity for the handler's log, and the progress dialog is shown before the request goes
 * out.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class LedRenameClickListener implements View.OnClickListener {
    final ActivitySetDeviceLed activity;
    private final EditText nameInput;

    LedRenameClickListener(ActivitySetDeviceLed activitySetDeviceLed, EditText editText) {
        this.activity = activitySetDeviceLed;
        this.nameInput = editText;
    }

    @Override
    public void onClick(View v) {
        this.activity.newName = this.nameInput.getText().toString();
        // Empty and invalid names show a toast and leave the dialog open for correction.
        if (this.activity.newName.length() > 0) {
            if (NameValidator.isValidName(this.activity.newName)) {
                // The comparison is exact and case-sensitive; an unchanged name closes the dialog
                // with no request.
                if (this.activity.newName.compareTo(this.activity.device.getName()) != 0) {
                    this.activity.showProgressDialog();
                    this.activity.nameRequestId = this.activity.dataService.nextSequence();
                    this.activity.dataService.lanClient.update(this.activity.nameRequestId, "Device", new String[]{"Name"}, new Object[]{this.activity.newName}, new String[]{"ID"}, new Object[]{this.activity.deviceId});
                }
                this.activity.removeDialog(1);
                return;
            }
            Toast.makeText(this.activity, new StringBuilder(String.valueOf(this.activity.getResources().getString(R.string.s_msg_name))).toString(), 1000).show();
            return;
        }
        Toast.makeText(this.activity, "The device name cannot be empty.", 1000).show();
    }
}
