/*
 * Save button of the appliance-name dialog: it checks the new name, then sends an update of the
 * Name column to the Appliances table over lanClient. The dialog closes as soon as the request is
 * sent, so the reply is handled elsewhere through requestId.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class ApplianceNameSaveListener implements View.OnClickListener
{
	final ActivitySetAppliancesEdit owner;
	private final EditText nameInput;
	
	ApplianceNameSaveListener(ActivitySetAppliancesEdit activity, EditText in)
	{
		this.owner = activity;
		this.nameInput = in;
	}

	@Override
	public void onClick(View v) 
	{
		// With no current device there is nothing to rename, so the dialog just closes.
		if(owner.device == null) {
			owner.removeDialog(1);
			return;
		}
		owner.selectedName = nameInput.getText().toString();
		if(owner.selectedName.length() > 0)
		{
			// Checks run in order: allowed characters, then whitespace-only, then a duplicate
			// among names under this device id. The first check that fails shows its toast and
			// nothing is sent.
			if(!NameValidator.isValidName(owner.selectedName)) {
				Toast.makeText(owner, new StringBuilder().append(owner.getResources().getString(R.string.s_msg_name)).toString(),1000).show();
			}
			else if(owner.selectedName.trim().length() == 0) {
				Toast.makeText(owner, "The name of remote control cannot be empty.", 1000).show();
			}
			else if(owner.deviceManager.existsByPartnerAndName(owner.device.getId(), owner.selectedName)) {
				Toast.makeText(owner, "This remote control name has existed.", 1000).show();
			}
			else {
				// prepareRequest runs before the sequence number is taken; requestId lets the
				// reply be matched to this rename.
				owner.prepareRequest();
				owner.requestId = owner.clientCore.nextSequence();
				String[] columns = new String[] { "Name" };
				Object[] values = new Object[] { owner.selectedName};
				String[] conditionKeys = new String[] { "ID" };
				// The row key sent as ID is the remote's id.
				Object[] conditionValues = new Object[] { owner.remote.getId()};
				owner.clientCore.lanClient.update(owner.requestId, "Appliances", columns, values, conditionKeys, conditionValues);
				owner.removeDialog(1);
			}
		}
		else {
			Toast.makeText(owner, "The name of remote control cannot be empty.", 1000).show();
		}
	}
}
