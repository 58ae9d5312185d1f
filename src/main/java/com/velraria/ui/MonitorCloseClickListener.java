/*
 * Close button on the camera monitor screen; any stream teardown is done inside closeCamera, not
 * here.
 */
package com.velraria.ui;

import android.view.View;

/**
 * Click handler that passes the click to ActivityMonitor.closeCamera and holds no state.
 */
class MonitorCloseClickListener implements View.OnClickListener {
	final ActivityMonitor monitor;

	MonitorCloseClickListener(ActivityMonitor monitor)
	{
		this.monitor = monitor;
	}

	@Override
	public void onClick(View v) {
		monitor.closeCamera();
	}

}
