package com.velraria.ui;

import android.view.View;

class NewIpCameraDetailAgainSaveListener implements View.OnClickListener {
	final ActivityNewIpCameraDetailAgain again;

	NewIpCameraDetailAgainSaveListener(
			ActivityNewIpCameraDetailAgain activityNewIpCameraDetailAgain) {
		again = activityNewIpCameraDetailAgain;
	}

	@Override
	public void onClick(View v) {
		// This click calls scanQrCode and takes no other action.
		again.scanQrCode();
	}
}
