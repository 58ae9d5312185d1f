/*
 * Checks the name typed into the rename dialog and, if it is non-empty, passes NameValidator and
 * differs from the current name, shows a waiting message and sends a LAN update of the Device
 * row's Name for this device id. The new name is stored on the activity so the handler can log it
 * once the reply arrives.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class IrRemoteRenameClickListener implements View.OnClickListener {
    final ActivitySetDeviceIrRemote activity;
    private final EditText nameInput;

    IrRemoteRenameClickListener(ActivitySetDeviceIrRemote activitySetDeviceIrRemote, EditText editText) {
        this.activity = activitySetDeviceIrRemote;
        this.nameInput = editText;
    }

    @Override
    public void onClick(View v) {
        this.activity.newName = this.nameInput.getText().toString();
        // Empty or invalid input shows a toast and returns before the dialog is removed, so the
        // user can correct it.
        if (this.activity.newName.length() > 0) {
            if (NameValidator.isValidName(this.activity.newName)) {
                // compareTo is case-sensitive, so only an exact match counts as unchanged and
                // sends nothing.
                if (this.activity.newName.compareTo(this.activity.device.getName()) != 0) {
                    ActivitySetDeviceIrRemote.showWaitingMessage(this.activity, "Modifying,please wait...");
                    this.activity.nameRequestId = this.activity.dataService.nextSequence();
                    this.activity.dataService.lanClient.update(this.activity.nameRequestId, "Device", new String[]{"Name"}, new Object[]{this.activity.newName}, new String[]{"ID"}, new Object[]{this.activity.deviceId});
                }
                // A valid name closes the dialog whether or not a request was sent.
                this.activity.removeDialog(1);
                return;
            }
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.s_msg_name), 1000).show();
            return;
        }
        Toast.makeText(this.activity, "The device name cannot be empty.", 1000).show();
    }
}
