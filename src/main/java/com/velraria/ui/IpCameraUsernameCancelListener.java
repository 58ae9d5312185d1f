/*
 * Closes camera username dialog 5 by removing it, so it is rebuilt on the next show.
 */
package com.velraria.ui;

import android.view.View;

class IpCameraUsernameCancelListener implements View.OnClickListener {
	
	final ActivitySetDeviceIpCamera cameraActivity;
	
	IpCameraUsernameCancelListener(ActivitySetDeviceIpCamera activity) {
		cameraActivity = activity;
	}

	@Override
	public void onClick(View view) {
		cameraActivity.removeDialog(5);
	}

}
