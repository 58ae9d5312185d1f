package com.velraria.ui;

import android.view.View;

class NewIpCameraDetailAgainRetryListener implements View.OnClickListener {
	final ActivityNewIpCameraDetailAgain again;

	NewIpCameraDetailAgainRetryListener(
			ActivityNewIpCameraDetailAgain activityNewIpCameraDetailAgain) {
		again = activityNewIpCameraDetailAgain;
	}

	@Override
	public void onClick(View v) {
		// Retry only leaves the screen, through exitActivity.
		again.exitActivity();
	}
}
