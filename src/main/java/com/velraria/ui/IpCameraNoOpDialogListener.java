/*
 * Dialog button handler with no action; the dialog closes on its own after the click.
 */
package com.velraria.ui;

import android.content.DialogInterface;

class IpCameraNoOpDialogListener implements DialogInterface.OnClickListener {
	
	final ActivitySetDeviceIpCamera cameraActivity;
	
	IpCameraNoOpDialogListener(ActivitySetDeviceIpCamera activity) {
		cameraActivity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// nothing to do, the dialog just closes
	}

}
