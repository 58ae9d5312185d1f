/*
 * Scan button of ActivityNewIpCameraDetailAgain; how the QR code is read and its result used is up
 * to scanQrCode.
 */
package com.velraria.ui;

import android.view.View;

class NewIpCameraDetailAgainScanListener implements View.OnClickListener {
	final ActivityNewIpCameraDetailAgain again;

	NewIpCameraDetailAgainScanListener(
			ActivityNewIpCameraDetailAgain activityNewIpCameraDetailAgain) {
		again = activityNewIpCameraDetailAgain;
	}

	@Override
	public void onClick(View v) {
		// This click calls scanQrCode and takes no other action.
		again.scanQrCode();
	}
}
