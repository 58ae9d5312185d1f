/*
 * Dialog button handler that does nothing on click; it keeps the activity reference but never
 * reads it.
 */
package com.velraria.ui;

import android.content.DialogInterface;

class NewIpCameraDetailAgainNoopListener implements DialogInterface.OnClickListener {
	final ActivityNewIpCameraDetailAgain again;

	NewIpCameraDetailAgainNoopListener(
			ActivityNewIpCameraDetailAgain activityNewIpCameraDetailAgain) {
		again = activityNewIpCameraDetailAgain;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}

}
