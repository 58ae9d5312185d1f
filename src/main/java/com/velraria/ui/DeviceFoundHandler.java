/*
 * Shows a long toast naming a newly found device. The message's obj must be a Device2.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DeviceFoundHandler extends Handler {
	final ActivityMain act;

	DeviceFoundHandler(ActivityMain acm) {
		this.act = acm;
	}

	@Override
	public void handleMessage(Message msg) {
		com.torvelin.model.Device2 device = (com.torvelin.model.Device2) msg.obj;
		Toast.makeText(act, "Found new device:" + device.getName(),
				Toast.LENGTH_LONG).show();
		super.handleMessage(msg);
	}
}
