/*
 * Checks a new remote-control name typed in dialog 0 and, when it passes, asks the LAN client to
 * insert an Appliances row for it. The checks run in order: non-empty, accepted by NameValidator,
 * not blank after trimming, and not already found for the device's id by the remote DAO. The first
 * failure shows a toast and keeps the dialog open. On success the activity fields selectedName,
 * pendingName and addRequestId are filled before the insert is sent, and the dialog is then
 * closed.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class AddApplianceNameConfirmListener implements View.OnClickListener{

	final ActivitySetAppliancesNewAdd activity;
	
	private final EditText nameInput;
	
	AddApplianceNameConfirmListener(ActivitySetAppliancesNewAdd activity,EditText nameInput){
		this.activity=activity;
		this.nameInput=nameInput;
	}
	
	@Override
	public void onClick(View v) {
		// Without a bound device there is no partner id for the row, so the dialog just closes.
		if(activity.device==null) {
			activity.removeDialog(0);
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
				Toast.makeText(activity, "This remote control name can't be empty",  1000).show();
				return;
			}
			
			if(activity.remoteDao.existsByPartnerAndName(activity.device.getId(), activity.selectedName)){				
				Toast.makeText(activity, "This remote control name has existed", 1000).show();
				return;
			}
			
			// remember the name
			activity.pendingName = activity.selectedName;

			
			// display progress dialog
			activity.showProgress();
			
			// send request to add the appliance
			activity.addRequestId=activity.appService.nextSequence();
			String tableName = "Appliances";
			String tableParamNames[]={"Name","Type","IRPartnerID"};
			// New rows are always typed TV here.
			Object tableParamValues[]={activity.selectedName,"TV",activity.device.getId()};
			activity.appService.lanClient.insert(activity.addRequestId, tableName, tableParamNames, tableParamValues);
									
			activity.removeDialog(0);						
		} else {
			Toast.makeText(activity, "The remote control name can't be empty!",  1000).show();
		}			
	}


}
