/*
 * Checks the typed name and, if it differs from the device's current name, sends a Name update for
 * this device ID over the LAN client. It then closes name dialog 1.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class HumidityNameSaveListener implements View.OnClickListener {
	
	final ActivitySetDeviceHumidity humidityActivity;
	private final EditText nameInput;
	
	HumidityNameSaveListener(ActivitySetDeviceHumidity activity, EditText editText) {
		humidityActivity = activity;
		nameInput = editText;
	}

	public void onClick(View view) {
    	// Stored on the activity because the handler reads newName later for the change record.
    	humidityActivity.newName = nameInput.getText().toString();
		// Empty input only shows a toast, and the dialog stays open.
		if(humidityActivity.newName.length() > 0){
			// A name that fails NameValidator also keeps the dialog open, with the resource
			// message.
			if(!NameValidator.isValidName(humidityActivity.newName)){
				Toast toast = Toast.makeText(humidityActivity, ""+humidityActivity.getResources().getString(R.string.s_msg_name), 1000);
				toast.show();
			}
			else{
				// compareTo is case-sensitive, so "Lamp" against "lamp" still sends. An unchanged
				// name closes the dialog with no request and no progress.
				if(humidityActivity.newName.compareTo(humidityActivity.device.getName()) != 0){
					humidityActivity.showProgress();
					humidityActivity.nameRequestId = humidityActivity.client.nextSequence();
					String strColumns[] = {"Name"};
					Object nValues[] = {humidityActivity.newName};
					String strColumnKeys[] = {"ID"};
					Object nValueKeys[] = {humidityActivity.deviceId};
					humidityActivity.client.lanClient.update(humidityActivity.nameRequestId, "Device", strColumns, nValues, strColumnKeys, nValueKeys);
				}
				humidityActivity.removeDialog(1);
			}
		}
		else{
			Toast toast = Toast.makeText(humidityActivity, "The device name cannot be empty.", 1000);
			toast.show();
		}
		
	}

}
