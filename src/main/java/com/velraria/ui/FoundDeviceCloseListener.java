/*
 * Dialog button handler that passes the found device to the time window's removeHandler rather
 * than removing it itself.
 */
package com.velraria.ui;

import android.content.DialogInterface;

import com.torvelin.model.Device2;

/**
 * Closes the dialog of a device found during the time window; the window then drops it from the
 * pending devices.
 */
class FoundDeviceCloseListener implements DialogInterface.OnClickListener {
	final ActivityDeviceRegisterTimeWindow window;
	final Device2 device;

	FoundDeviceCloseListener(ActivityDeviceRegisterTimeWindow window, Device2 device) {
		this.window = window;
		this.device = device;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The message has what 1 and the device as obj, and sendToTarget queues it on
		// removeHandler.
		window.removeHandler.obtainMessage(1, device).sendToTarget();
	}
}
