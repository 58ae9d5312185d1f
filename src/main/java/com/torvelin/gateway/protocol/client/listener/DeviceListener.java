/*
 * Three callbacks, one per kind of change to the device list a screen shows. Each passes only the
 * Device2 concerned.
 */
package com.torvelin.gateway.protocol.client.listener;

import com.torvelin.model.Device2;

/**
 * A screen's view of the devices (WanClient.addDeviceListener): a state report or fault
 * (onDeviceStateChanged), a device the gateway found (onDeviceAdded), a Device row deleted
 * (onDeviceRemoved).
 */
public interface DeviceListener {
	void onDeviceStateChanged(Device2 device);

	void onDeviceAdded(Device2 device);

	void onDeviceRemoved(Device2 device);
}
