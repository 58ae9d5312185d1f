/*
 * Validates a new name for the device on the ActivitySetDeviceMenci screen and, when it is
 * non-empty, passes NameValidator and differs from the current name, calls startModify and sends a
 * LAN update of the Device Name through the activity's service. The name is kept on the activity
 * in newName.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class MenciRenameClickListener implements View.OnClickListener {
    final ActivitySetDeviceMenci activity;
    private final EditText nameInput;

    MenciRenameClickListener(ActivitySetDeviceMenci activitySetDeviceMenci, EditText editText) {
        this.activity = activitySetDeviceMenci;
        this.nameInput = editText;
    }

    @Override
    public void onClick(View v) {
        this.activity.newName = this.nameInput.getText().toString();
        // Empty or rejected names show a toast and return before the dialog closes.
        if (this.activity.newName.length() > 0) {
            if (NameValidator.isValidName(this.activity.newName)) {
                // compareTo is case-sensitive, so only an identical name is treated as unchanged.
                if (this.activity.newName.compareTo(this.activity.device.getName()) != 0) {
                    this.activity.startModify();
                    this.activity.nameRequestId = this.activity.service.nextSequence();
                    this.activity.service.lanClient.update(this.activity.nameRequestId, "Device", new String[]{"Name"}, new Object[]{this.activity.newName}, new String[]{"ID"}, new Object[]{this.activity.deviceId});
                }
                // Dialog 1 closes for any valid name, sent or not.
                this.activity.removeDialog(1);
                return;
            }
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.s_msg_name), 1000).show();
            return;
        }
        Toast.makeText(this.activity, "The device name cannot be empty.", 1000).show();
    }
}
