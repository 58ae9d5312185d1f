/*
 * Screenshot button on the camera monitor screen; where and how the image is saved is decided by
 * saveScreenshot.
 */
package com.velraria.ui;

import android.view.View;

/**
 * Click handler that passes the click to ActivityMonitor.saveScreenshot and holds no state.
 */
class MonitorScreenshotClickListener implements View.OnClickListener {
	final ActivityMonitor monitor;

	MonitorScreenshotClickListener(ActivityMonitor monitor)
	{
		this.monitor = monitor;
	}

	@Override
	public void onClick(View v) {
		monitor.saveScreenshot();
	}

}
