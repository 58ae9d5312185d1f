/*
 * Click listener that creates the device only when the activity's name check passes; otherwise the
 * click has no effect.
 */
package com.velraria.ui;

import android.view.View;

class NewIpCameraConfirmClickListener implements View.OnClickListener {
	final ActivityNewIpCamera camera;

	NewIpCameraConfirmClickListener(ActivityNewIpCamera camera)
	{
		this.camera = camera;
	}

	@Override
	public void onClick(View v) {
		if (camera.validateName()) 
			camera.createDevice();
	}

}
