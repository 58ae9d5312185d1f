/*
 * Five callbacks for single-device reports. onBatteryChanged passes battery and level as separate
 * integers beside the device; the rest pass only the Device2.
 */
package com.torvelin.gateway.protocol.event.listener;

import com.torvelin.model.Device2;

/**
 * 设备通用监听: reports on one device; the Device2 carries only its id and what the report set.
 */
public interface DeviceListener {
	void onStateChanged(Device2 device);

	void onFault(Device2 device);

	void onBatteryChanged(Device2 device, int battery, int level);

	void onCreated(Device2 device);

	void onScheduleChanged(Device2 device);
}
