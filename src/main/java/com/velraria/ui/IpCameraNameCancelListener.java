/*
 * Closes camera name dialog 1 by removing it, so it is rebuilt on the next show.
 */
package com.velraria.ui;

import android.view.View;

class IpCameraNameCancelListener implements View.OnClickListener {
	
	final ActivitySetDeviceIpCamera cameraActivity;
	
	IpCameraNameCancelListener(ActivitySetDeviceIpCamera activity) {
		cameraActivity = activity;
	}

	public void onClick(View view) {
		cameraActivity.removeDialog(1);
	}

}
