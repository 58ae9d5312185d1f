/*
 * Checks the typed username and sends it as the UserName column of the IPCameraDetail row for this
 * DeviceID over the LAN client, then closes username dialog 5.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class IpCameraUsernameSaveListener implements View.OnClickListener {
	
	final ActivitySetDeviceIpCamera cameraActivity;
	private final EditText usernameInput;
	
	IpCameraUsernameSaveListener(ActivitySetDeviceIpCamera activity, EditText editText) {
		cameraActivity = activity;
		usernameInput = editText;
	}

	public void onClick(View view) {
		// Stored in the shared inputValue that the camera's other text dialogs also write.
		cameraActivity.inputValue = usernameInput.getText().toString();
        // Empty input only shows a toast and keeps the dialog open.
        if(cameraActivity.inputValue.length() > 0)
        {
        	// Usernames use the same NameValidator rule as device names; a rejected entry keeps
        	// the dialog open.
        	if(!NameValidator.isValidName(cameraActivity.inputValue))
        	{
        		Toast toast = Toast.makeText(cameraActivity, cameraActivity.getResources().getString(R.string.s_msg_name), 1000);
        		toast.show();
        	}
        	else
        	{
        		// There is no comparison with the current username, so any valid entry is sent.
        		cameraActivity.showProgress();
				
        		// A fresh sequence number, kept in userNameRequestId, tags this update.
        		cameraActivity.userNameRequestId = cameraActivity.client.nextSequence();
				String strColumns[] = {"UserName"};
				Object nValues[] = {cameraActivity.inputValue};
				String strColumnKeys[] = {"DeviceID"};
				Object nValueKeys[] = {cameraActivity.deviceId};
				cameraActivity.client.lanClient.update(cameraActivity.userNameRequestId, "IPCameraDetail", strColumns, nValues, strColumnKeys, nValueKeys);
				
				cameraActivity.removeDialog(5);
        	}
        }
        else
        {
        	Toast toast = Toast.makeText(cameraActivity, "The username can't be empty!", 1000);
    		toast.show();
        }
	}

}
