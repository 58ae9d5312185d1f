/*
 * Back button of ActivityNewIpCameraDetailAgain; it holds only the activity and keeps no state
 * between clicks.
 */
package com.velraria.ui;

import android.view.View;

class NewIpCameraDetailAgainBackListener implements View.OnClickListener {
	final ActivityNewIpCameraDetailAgain again;

	NewIpCameraDetailAgainBackListener(
			ActivityNewIpCameraDetailAgain activityNewIpCameraDetailAgain) {
		again = activityNewIpCameraDetailAgain;
	}

	@Override
	public void onClick(View v) {
		// Leaves the screen, through exitActivity.
		again.exitActivity();
	}
}
