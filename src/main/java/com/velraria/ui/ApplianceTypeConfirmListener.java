/*
 * Reads the type picked in dialog 2 and, when it differs from the current one, sends an update of
 * the Type column for the remote's Appliances row. The comparison ignores case, so picking the
 * same label closes the dialog with no request. An empty choice shows a toast instead.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

import com.torvelin.model.DeviceType;

class ApplianceTypeConfirmListener implements View.OnClickListener{
	
	final ActivitySetAppliancesNewAdd activity;

	ApplianceTypeConfirmListener(ActivitySetAppliancesNewAdd activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.device==null) {
			activity.removeDialog(2);
			return;
		}
		
		activity.extraText = activity.typeDialog.getSelectedType();
		
		if(activity.extraText.equalsIgnoreCase(activity.typeText)) {
			activity.removeDialog(2);
			return;
		}
		
		if(activity.extraText.length()>0){
			
			// display progress dialog
			activity.showProgress();
			
			DeviceType type=activity.parseApplianceType(activity.extraText);
		
			// send request to change the type
			activity.updateTypeRequestId=activity.appService.nextSequence();
			String tableName = "Appliances";
			String tableParamNames[]={"Type"};
			// The parsed enum's constant name is what gets stored, not the label shown to the
			// user.
			Object tableParamValues[]={type.name()};
			
			String idNames[]={"ID"};
			Object idValues[]={activity.remote.getId()};

			activity.appService.lanClient.update(activity.updateTypeRequestId, tableName,
					tableParamNames, tableParamValues, 
					idNames, idValues);
			
			activity.removeDialog(2);
		
		} else {
			Toast.makeText(activity, "The type can't be empty!",  1000).show();
		}

	}


}
