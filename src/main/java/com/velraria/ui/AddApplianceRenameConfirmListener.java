/*
 * Checks a changed remote-control name from dialog 1 and sends an update of the Name column of
 * that remote's Appliances row over the LAN client. The checks run in turn: non-empty,
 * NameValidator, not blank after trim, and not found by the DAO for this device. The first failure
 * shows a toast and keeps the dialog open. The sequence number is saved in updateRequestId before
 * the update is sent with it.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class AddApplianceRenameConfirmListener implements View.OnClickListener{

	final ActivitySetAppliancesNewAdd activity;
	
	private final EditText nameInput;
	
	AddApplianceRenameConfirmListener(ActivitySetAppliancesNewAdd activity,EditText nameInput){
		this.activity=activity;
		this.nameInput=nameInput;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.device==null) {
			activity.removeDialog(1);
			return;
		}
		
		activity.selectedName=nameInput.getText().toString();
		
		if(activity.selectedName.length()>0){
			if(!NameValidator.isValidName(activity.selectedName)) {
				Toast.makeText(activity, 
						activity.getResources().getString(R.string.s_msg_name)+"", 1000).show();
				return;
			}
			
			// cannot be empty
			if(activity.selectedName.trim().length()==0) {
				Toast.makeText(activity, "The remote control name can't be empty",  1000).show();
				return;
			}

			// The lookup passes the device id as the partner, so the check is scoped by device and
			// name together.
			if(activity.remoteDao.existsByPartnerAndName(activity.device.getId(), activity.selectedName)){				
				Toast.makeText(activity, "This remote control name has existed!", 1000).show();
				return;
			}
			
			// display progress dialog
			activity.showProgress();
			
			// send request to change the name
			activity.updateRequestId=activity.appService.nextSequence();
			String tableName = "Appliances";
			String tableParamNames[]={"Name"};
			Object tableParamValues[]={activity.selectedName};
			
			String idNames[]={"ID"};
			// The row is picked by the remote's own ID, not the device's.
			Object idValues[]={activity.remote.getId()};

			activity.appService.lanClient.update(activity.updateRequestId, tableName,
					tableParamNames, tableParamValues, 
					idNames, idValues);
						
			activity.removeDialog(1);						
		} else {
			Toast.makeText(activity, "The remote control name can't be empty!",  1000).show();
		}

		
	}


}
