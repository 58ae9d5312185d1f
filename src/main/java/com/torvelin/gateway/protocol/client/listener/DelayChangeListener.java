/*
 * Two callbacks, one per delay kind, each passing the device and its new delay value.
 */
package com.torvelin.gateway.protocol.client.listener;

import com.torvelin.model.Device2;

/**
 * Told of a changed on or off delay of an LED, in seconds (ClientCore.delayListener).
 */
public interface DelayChangeListener {
	void onOpenDelayChanged(Device2 device, int delay);

	void onCloseDelayChanged(Device2 device, int delay);
}
