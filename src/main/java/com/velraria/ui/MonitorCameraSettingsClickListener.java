/*
 * Opens the IP camera settings screen for the monitor's current camera and passes its id under
 * "devid"; if there is no camera, it only shows a toast.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class MonitorCameraSettingsClickListener implements View.OnClickListener {
	final ActivityMonitor monitor;

	MonitorCameraSettingsClickListener(ActivityMonitor monitor)
	{
		this.monitor = monitor;
	}

	@Override
	public void onClick(View v) {
		if(monitor.camera != null){
			Intent intent = new Intent();
			intent.setClass(monitor, ActivitySetDeviceIpCamera.class);
			Bundle bundle = new Bundle();
			// The id is read only after the null check, so getId() is never called on a missing
			// camera.
			bundle.putInt("devid", monitor.camera.getId());
			intent.putExtras(bundle);
			monitor.startActivity(intent);
		}else{
			Toast.makeText(monitor, "Camera is not found, please return to main interface!", Toast.LENGTH_SHORT).show();
		}
	}

}
