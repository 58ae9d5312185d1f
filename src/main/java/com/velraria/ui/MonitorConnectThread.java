/*
 * Runs the camera connect off the UI thread. It first configures CameraService with the camera's
 * uid, user and password, then connects with the monitor. The resulting status is reported to the
 * monitor's handler.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.client.CameraService;

class MonitorConnectThread extends Thread {
final ActivityMonitor monitor;

MonitorConnectThread(ActivityMonitor monitor)
{
    this.monitor = monitor;
}

@Override
public void run() {
	CameraService.configure(monitor.cameraDevice.getUid(), monitor.cameraDevice.getUser(), monitor.cameraDevice.getPassword());
	int status=CameraService.connect(monitor);
	// Any status other than 104 is posted to the monitor handler as Message.what. Status 104 posts
	// nothing.
	if (status != 104) {
	    Message mes = new Message();
	    mes.what=status;
	    monitor.handler.sendMessage(mes);
	}
}
}
