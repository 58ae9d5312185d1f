/*
 * Dialog button on the IP camera settings screen that hands the scan request to
 * ActivitySetDeviceIpCamera and keeps no state.
 */
package com.velraria.ui;

import android.view.View;

class IpCameraUidScanListener implements View.OnClickListener {
	
	final ActivitySetDeviceIpCamera cameraActivity;
	
	IpCameraUidScanListener(ActivitySetDeviceIpCamera activity) {
		cameraActivity = activity;
	}

	public void onClick(View view) {
		// Starts a new UID scan, then closes dialog 4.
		cameraActivity.startUidScan();
		cameraActivity.removeDialog(4);
	}

}
