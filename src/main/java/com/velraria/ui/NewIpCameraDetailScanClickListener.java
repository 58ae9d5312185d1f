/*
 * Scan button of ActivityNewIpCameraDetail; reading the QR code and using its result are left to
 * scanQrCode.
 */
package com.velraria.ui;

import android.view.View;

class NewIpCameraDetailScanClickListener implements View.OnClickListener {
	final ActivityNewIpCameraDetail detail;

	NewIpCameraDetailScanClickListener(ActivityNewIpCameraDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		// This click calls scanQrCode and takes no other action.
		detail.scanQrCode();
	}
}
