/*
 * Click listener that shows managed dialog 3, the room picker whose buttons remove it again.
 */
package com.velraria.ui;

import android.view.View;

class NewIpCameraShowDialogListener implements View.OnClickListener {
	final ActivityNewIpCamera camera;

	NewIpCameraShowDialogListener(ActivityNewIpCamera camera)
	{
		this.camera = camera;
	}

	@Override
	public void onClick(View v) {
		camera.showDialog(3);
	}

}
