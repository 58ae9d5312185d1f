/*
 * Save button of the appliance-type dialog. It sends the chosen type's enum name as the new Type
 * column of the Appliances row keyed by the remote's id.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

import com.torvelin.model.DeviceType;

class ApplianceTypeSaveListener implements View.OnClickListener
{
	final ActivitySetAppliancesEdit owner;
	
	ApplianceTypeSaveListener(ActivitySetAppliancesEdit activity)
	{
		this.owner = activity;
	}

	@Override
	public void onClick(View v) 
	{
		if(owner.device == null) {
			owner.removeDialog(2);
			return;
		}
		owner.selectedType = owner.typeSelector.getSelectedType();
		// The comparison ignores case, so picking the current type again only closes the dialog
		// and sends no request.
		if(owner.selectedType.equalsIgnoreCase(owner.originalType)) {
			owner.removeDialog(2);
		}
		else {
			if(owner.selectedType.length() > 0)
			{
				owner.prepareRequest();
				DeviceType deviceType =  owner.parseDeviceType(owner.selectedType);
				// The type change uses its own typeRequestId, separate from the rename's
				// requestId, so replies to the two requests are tracked apart.
				owner.typeRequestId = owner.clientCore.nextSequence();
				String[] columns = new String[] { "Type" };
				Object[] values = new Object[] { deviceType.name()};
				String[] conditionKeys = new String[] { "ID" };
				Object[] conditionValues = new Object[] { owner.remote.getId()};
				owner.clientCore.lanClient.update(owner.typeRequestId, "Appliances", columns, values, conditionKeys, conditionValues);
				owner.removeDialog(2);
			}
			else {
				Toast.makeText(owner, "The type cannot be empty.", 1000).show();
			}
		}
	}
}
