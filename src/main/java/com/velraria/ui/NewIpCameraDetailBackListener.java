/*
 * Back button of ActivityNewIpCameraDetail; leaving the screen and any cleanup are done by
 * exitActivity.
 */
package com.velraria.ui;

import android.view.View;

class NewIpCameraDetailBackListener implements View.OnClickListener {
	final ActivityNewIpCameraDetail detail;

	NewIpCameraDetailBackListener(ActivityNewIpCameraDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		// Leaves the screen, through exitActivity.
		detail.exitActivity();
	}
}
