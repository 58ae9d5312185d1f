/*
 * Confirm handler for the switch rename dialog. A name that is non-empty, valid and different is
 * sent as a LAN update of Name on the Device row matching this device's ID, and the dialog with id
 * 1 is then closed.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class SwitchNameConfirmListener implements android.view.View.OnClickListener
{
	
	final ActivitySetDeviceSwitch activity;
    private final EditText nameInput;

    SwitchNameConfirmListener(ActivitySetDeviceSwitch owner, EditText input)
    {
    	activity = owner;
    	nameInput = input;
    }

    public void onClick(View view)
    {
        // Written to the activity before validation, so even rejected text ends up in newName,
        // which the update handler logs.
        activity.newName = nameInput.getText().toString();
        if(activity.newName.length() <= 0)
        {
            Toast.makeText(activity, "The device name cannot be empty.", 1000).show();
            // Both rejections keep the dialog open so the user can edit the name.
            return;
        }
        if(!NameValidator.isValidName(activity.newName))
        {
            Toast.makeText(activity, (new StringBuilder(String.valueOf(activity.getResources().getString(R.string.s_msg_name)))).toString(), 1000).show();
            return;
        }
        // compareTo of 0 means the same name, so no request is sent, yet the dialog still closes.
        if(activity.newName.compareTo(activity.device.getName()) != 0)
        {
            activity.showProgressDialog();
            // The new sequence id is kept in nameRequestId as well as passed to update.
            activity.nameRequestId = activity.client.nextSequence();
            String columns[] = {
                "Name"
            };
            Object values[] = new Object[1];
            values[0] = activity.newName;
            String whereColumns[] = {
                "ID"
            };
            Object whereValues[] = new Object[1];
            whereValues[0] = activity.deviceId;
            activity.client.lanClient.update(activity.nameRequestId, "Device", columns, values, whereColumns, whereValues);
        }
        activity.removeDialog(1);
    }
}
