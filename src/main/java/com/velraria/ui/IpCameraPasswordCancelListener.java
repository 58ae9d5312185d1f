/*
 * Closes camera password dialog 6 by removing it, so it is rebuilt on the next show.
 */
package com.velraria.ui;

import android.view.View;

class IpCameraPasswordCancelListener implements View.OnClickListener {
	
	final ActivitySetDeviceIpCamera cameraActivity;
	
	IpCameraPasswordCancelListener(ActivitySetDeviceIpCamera activity) {
		cameraActivity = activity;
	}

	@Override
	public void onClick(View view) {
		cameraActivity.removeDialog(6);
	}

}
