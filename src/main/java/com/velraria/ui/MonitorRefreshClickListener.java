package com.velraria.ui;

import android.view.View;

/**
 * Click handler that passes the click to ActivityMonitor.closeCamera and holds no state.
 */
class MonitorRefreshClickListener implements View.OnClickListener {
	final ActivityMonitor monitor;

	MonitorRefreshClickListener(ActivityMonitor monitor)
	{
		this.monitor = monitor;
	}

	@Override
	public void onClick(View v) {
		monitor.closeCamera();
	}

}
