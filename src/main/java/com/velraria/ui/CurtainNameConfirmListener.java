/*
 * Takes the name typed in the curtain rename dialog and checks that it is non-empty and accepted
 * by NameValidator. It then sends a Name update for the Device row with the activity's deviceId.
 * The sequence number is stored in nameRequestId first.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class CurtainNameConfirmListener implements View.OnClickListener{

	final ActivitySetDeviceCurtain activity;
	
	private final EditText nameInput;
	
	CurtainNameConfirmListener(ActivitySetDeviceCurtain activity,EditText nameInput){
		this.activity=activity;
		this.nameInput=nameInput;
	}
	
	@Override
	public void onClick(View v) {
		activity.newName=nameInput.getText().toString();
		
		if(activity.newName.length()>0){
			if(!NameValidator.isValidName(activity.newName)) {
				Toast.makeText(activity, 
						activity.getResources().getString(R.string.s_msg_name)+"", 1000).show();
				return;
			}

			
			// An unchanged name skips the request but still closes the dialog; compareTo is
			// case-sensitive, so a change in case only is still sent.
			if(activity.newName.compareTo(activity.device.getName())!=0){
				// display progress dialog
				activity.showProgress();
				
				// send request
				activity.nameRequestId=activity.appService.nextSequence();

				// Modify the devices table
				String tableName = "Device";
				String tableParamNames[]={"Name"};
				Object tableParamValues[]={activity.newName};
				
				String idNames[]={"ID"};
				Object idValues[]={activity.deviceId};

				activity.appService.lanClient.update(activity.nameRequestId,
						tableName,
						tableParamNames, tableParamValues, 
						idNames, idValues);
			}
			
			activity.removeDialog(1);						
		} else {
			Toast.makeText(activity, "The name of the device can't be empty!",  1000).show();
		}
	}

}
