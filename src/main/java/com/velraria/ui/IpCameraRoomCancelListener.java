/*
 * Closes camera room picker dialog 3 by removing it, so it is rebuilt on the next show.
 */
package com.velraria.ui;

import android.view.View;

class IpCameraRoomCancelListener implements View.OnClickListener {
	
	final ActivitySetDeviceIpCamera cameraActivity;
	
	IpCameraRoomCancelListener(ActivitySetDeviceIpCamera activity) {
		cameraActivity = activity;
	}

	public void onClick(View view) {
		cameraActivity.removeDialog(3);
	}

}
