/*
 * Checks the typed password and sends it as the Password column of the IPCameraDetail row whose
 * DeviceID matches, then closes password dialog 6.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

class IpCameraPasswordSaveListener implements View.OnClickListener {
	
	final ActivitySetDeviceIpCamera cameraActivity;
	private final EditText passwordInput;
	
	IpCameraPasswordSaveListener(ActivitySetDeviceIpCamera activity, EditText editText) {
		cameraActivity = activity;
		passwordInput = editText;
	}

	@Override
	public void onClick(View view) {
		// Written into the shared inputValue, which the camera's other text dialogs also use.
		cameraActivity.inputValue = passwordInput.getText().toString();
        // Empty input only shows a toast and keeps the dialog open.
        if(cameraActivity.inputValue.length() > 0)
        {
        	// A password that NameValidator rejects also keeps the dialog open.
        	if(!NameValidator.isValidPassword(cameraActivity.inputValue))
        	{
        		Toast toast = Toast.makeText(cameraActivity, "The password is illegal", 1000);
        		toast.show();
        	}
        	else
        	{
        		// Unlike the name save, there is no comparison with a current value, so any valid
        		// password is sent.
        		cameraActivity.showProgress();
				
        		// A fresh sequence number, kept in passwordRequestId, tags this update.
        		cameraActivity.passwordRequestId = cameraActivity.client.nextSequence();
				String strColumns[] = {"Password"};
				Object nValues[] = {cameraActivity.inputValue};
				String strColumnKeys[] = {"DeviceID"};
				Object nValueKeys[] = {cameraActivity.deviceId};
				cameraActivity.client.lanClient.update(cameraActivity.passwordRequestId, "IPCameraDetail", strColumns, nValues, strColumnKeys, nValueKeys);
				
				cameraActivity.removeDialog(6);
        	}
        }
        else
        {
        	Toast toast = Toast.makeText(cameraActivity, "The password can't be empty!", 1000);
    		toast.show();
        }
	}

}
