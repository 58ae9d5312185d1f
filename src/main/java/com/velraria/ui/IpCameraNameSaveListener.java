/*
 * Checks the typed camera name and, if it differs from the device's current name, sends a Name
 * update for the device ID over the LAN client, then closes name dialog 1.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class IpCameraNameSaveListener implements View.OnClickListener {
	
	final ActivitySetDeviceIpCamera cameraActivity;
	private final EditText nameInput;
	
	IpCameraNameSaveListener(ActivitySetDeviceIpCamera activity, EditText editText) {
		cameraActivity = activity;
		nameInput = editText;
	}

	public void onClick(View view) {
		// inputValue is one field shared by all the camera's text dialogs, so each save overwrites
		// it.
		cameraActivity.inputValue = nameInput.getText().toString();
        // Empty input only shows a toast, and the dialog stays open.
        if(cameraActivity.inputValue.length() > 0)
        {
        	// A name that NameValidator rejects shows the resource message and keeps the dialog
        	// open.
        	if(!NameValidator.isValidName(cameraActivity.inputValue))
        	{
        		Toast toast = Toast.makeText(cameraActivity, ""+cameraActivity.getResources().getString(R.string.s_msg_name), 1000);
        		toast.show();
        	}
        	else
        	{
        		// compareTo is case-sensitive. An identical name closes the dialog without a
        		// request or progress.
        		if(cameraActivity.inputValue.compareTo(cameraActivity.device.getName()) != 0)
    			{
    				cameraActivity.showProgress();
    				// A fresh sequence number, kept in nameRequestId, tags this update.
    				cameraActivity.nameRequestId = cameraActivity.client.nextSequence();
    				String strColumns[] = {"Name"};
    				Object nValues[] = {cameraActivity.inputValue};
    				String strColumnKeys[] = {"ID"};
    				Object nValueKeys[] = {cameraActivity.deviceId};
    				cameraActivity.client.lanClient.update(cameraActivity.nameRequestId, "Device", strColumns, nValues, strColumnKeys, nValueKeys);
    			}
    			cameraActivity.removeDialog(1);
        	}
        }
        else
        {
        	Toast toast = Toast.makeText(cameraActivity, "The device name cannot be empty.", 1000);
    		toast.show();
        }
	}

}
