/*
 * A single callback per sensor report, passing only the Device2 that carries the reading.
 */
package com.torvelin.gateway.protocol.event.listener;

import com.torvelin.model.Device2;

/**
 * 传感器监听: a sensor reading (20/09), in Device2's sensor value.
 */
public interface SensorListener {
	void onValueChanged(Device2 device);
}
