/*
 * Closes camera UID dialog 4 by removing it, so it is rebuilt on the next show.
 */
package com.velraria.ui;

import android.view.View;

class IpCameraUidCancelListener implements View.OnClickListener {
	
	final ActivitySetDeviceIpCamera cameraActivity;
	
	IpCameraUidCancelListener(ActivitySetDeviceIpCamera activity) {
		cameraActivity = activity;
	}

	public void onClick(View view) {
		cameraActivity.removeDialog(4);
	}

}
