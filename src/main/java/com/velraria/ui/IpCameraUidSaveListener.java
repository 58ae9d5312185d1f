/*
 * Checks the typed UID and sends it as the UID column of the IPCameraDetail row for this DeviceID
 * over the LAN client, then closes UID dialog 4.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class IpCameraUidSaveListener implements View.OnClickListener {
	
	final ActivitySetDeviceIpCamera cameraActivity;
	private final EditText uidInput;
	
	IpCameraUidSaveListener(ActivitySetDeviceIpCamera activity, EditText editText) {
		cameraActivity = activity;
		uidInput = editText;
	}

	public void onClick(View view) {
		// Stored in the shared inputValue that the camera's other text dialogs also write.
		cameraActivity.inputValue = uidInput.getText().toString();
        if(cameraActivity.inputValue.length() > 0)
        {
        	// Only the length is checked: 9 characters are rejected and 10 or more are sent,
        	// whatever the content.
        	if(cameraActivity.inputValue.length() < 10)
        	{
        		Toast toast = Toast.makeText(cameraActivity, "UID is not valid", 1000);
        		toast.show();
        	}
        	else
        	{
        		// There is no comparison with the current UID, so a valid entry always sends.
        		cameraActivity.showProgress();
				
        		// A fresh sequence number, kept in uidRequestId, tags this update.
        		cameraActivity.uidRequestId = cameraActivity.client.nextSequence();
				String strColumns[] = {"UID"};
				Object nValues[] = {cameraActivity.inputValue};
				String strColumnKeys[] = {"DeviceID"};
				Object nValueKeys[] = {cameraActivity.deviceId};
				cameraActivity.client.lanClient.update(cameraActivity.uidRequestId, "IPCameraDetail", strColumns, nValues, strColumnKeys, nValueKeys);
				
				cameraActivity.removeDialog(4);
        	}
        }
        else
        {
        	Toast toast = Toast.makeText(cameraActivity, "UID can't be empty!", 1000);
    		toast.show();
        }
	}

}
