/*
 * Handles a pick in the device-type dialog: index 0 opens device registration, index 1 opens the
 * IP camera setup screen, and any other index opens nothing.
 */
package com.velraria.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class DeviceTypeDialogListener implements DialogInterface.OnClickListener{
	
	final Activity activity;
	
	DeviceTypeDialogListener(Activity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent=new Intent();
		
		// Both cases reuse one Intent that has only its target class set.
		switch(which){
		case 0:
			intent.setClass(activity, ActivityDeviceRegister.class);
			activity.startActivity(intent);
			break;
			
		case 1:
			intent.setClass(activity, ActivityNewIpCamera.class);
			activity.startActivity(intent);
			break;
		}
		
        /* Close the dialog! */
        dialog.cancel();	 
	}

}
