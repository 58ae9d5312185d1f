package com.velraria.ui;

import com.torvelin.util.AppConstants;

class MonitorTimerRunnable implements Runnable {
final ActivityMonitor monitor;

MonitorTimerRunnable(ActivityMonitor monitor)
{
    this.monitor = monitor;
}

@Override
public void run() {
	try {
		// Counts seconds while the progress dialog shows. Past timeoutSeconds it sends
		// message 0 on every later tick.
		while (monitor.progressDialog.isShowing()) {
			Thread.sleep(1000);
			monitor.waitSeconds += 1;// increase a second.
			if (monitor.waitSeconds > AppConstants.timeoutSeconds) {
				monitor.handler.sendEmptyMessage(0);
			}
		}
	} catch (InterruptedException e) {
		e.printStackTrace();
	}
}
}
