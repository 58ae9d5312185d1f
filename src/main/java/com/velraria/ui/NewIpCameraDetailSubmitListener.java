/*
 * Submit listener that calls createCamera only when validateInputs returns true; invalid input
 * ends the click with no further action.
 */
package com.velraria.ui;

import android.view.View;

class NewIpCameraDetailSubmitListener implements View.OnClickListener {
	final ActivityNewIpCameraDetail detail;

	NewIpCameraDetailSubmitListener(ActivityNewIpCameraDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		if(detail.validateInputs()){
			detail.createCamera();
		}
	}

}
