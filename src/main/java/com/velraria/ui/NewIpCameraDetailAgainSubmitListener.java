package com.velraria.ui;

import android.view.View;

/**
 * Submit listener that starts camera creation only when the activity's input validation returns
 * true; failed validation changes nothing here.
 */
class NewIpCameraDetailAgainSubmitListener implements View.OnClickListener {
	final ActivityNewIpCameraDetailAgain again;

	NewIpCameraDetailAgainSubmitListener(
			ActivityNewIpCameraDetailAgain activityNewIpCameraDetailAgain) {
		again = activityNewIpCameraDetailAgain;
	}

	@Override
	public void onClick(View v) {
		if (again.validateInputs()) {
			again.createCamera();
		}
	}

}
