/*
 * A single callback with the device and its new LED value, given as two integers, first and
 * second.
 */
package com.torvelin.gateway.protocol.client.listener;

import com.torvelin.model.Device2;

/**
 * Told of a changed LED value of a device (LanClient.addLedChangeListener).
 */
public interface LedChangeListener {
	void onLedValueChanged(Device2 device, int first, int second);
}
