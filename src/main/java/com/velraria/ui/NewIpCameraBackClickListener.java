/*
 * Back button of ActivityNewIpCamera; leaving the screen and any cleanup are up to exitActivity.
 */
package com.velraria.ui;

import android.view.View;

class NewIpCameraBackClickListener implements View.OnClickListener {
	final ActivityNewIpCamera camera;

	NewIpCameraBackClickListener(ActivityNewIpCamera camera)
	{
		this.camera = camera;
	}

	@Override
	public void onClick(View v) {
		// Only calls exitActivity on the camera screen.
		camera.exitActivity();
	}
}
