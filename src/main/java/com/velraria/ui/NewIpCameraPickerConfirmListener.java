/*
 * Confirm button of the room picker, which applies the chosen room and then closes dialog 3.
 */
package com.velraria.ui;

import android.view.View;

class NewIpCameraPickerConfirmListener implements View.OnClickListener {
	final ActivityNewIpCamera camera;

	NewIpCameraPickerConfirmListener(ActivityNewIpCamera camera)
	{
		this.camera = camera;
	}

	@Override
	public void onClick(View v) {
		int ret = camera.confirmDialog.getSelectedRoomId();// Confirm.
		if (ret > -1) {// When it is successful to select item.
			// Only positive ids are applied; 0 or a negative id keeps the earlier room, and the
			// dialog closes either way.
			if (ret!=0) {
				camera.roomId = ret;
				camera.siteView.setText(camera.confirmDialog.getSelectedRoomName());
			} 	
		}	
		camera.removeDialog(3);
	}
}
