/*
 * Cancel button of the room picker: it removes managed dialog 3 and leaves the chosen room as it
 * was.
 */
package com.velraria.ui;

import android.view.View;

class NewIpCameraPickerCancelListener implements View.OnClickListener {
	final ActivityNewIpCamera camera;

	NewIpCameraPickerCancelListener(ActivityNewIpCamera camera)
	{
		this.camera = camera;
	}

	@Override
	public void onClick(View v) {
		camera.removeDialog(3);// No choose.
	}
}
