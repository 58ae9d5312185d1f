package com.velraria.ui;

import android.view.View;

class NewIpCameraDetailRetryListener implements View.OnClickListener {
	final ActivityNewIpCameraDetail detail;

	NewIpCameraDetailRetryListener(ActivityNewIpCameraDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		// Retry only leaves the screen, through exitActivity.
		detail.exitActivity();
	}
}
