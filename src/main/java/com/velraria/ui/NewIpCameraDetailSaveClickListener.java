package com.velraria.ui;

import android.view.View;

class NewIpCameraDetailSaveClickListener implements View.OnClickListener {
	final ActivityNewIpCameraDetail detail;

	NewIpCameraDetailSaveClickListener(ActivityNewIpCameraDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		// This click calls scanQrCode and takes no other action.
		detail.scanQrCode();
	}
}
