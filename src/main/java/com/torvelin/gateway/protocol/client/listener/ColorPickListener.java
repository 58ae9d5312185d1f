/*
 * A single callback that passes the LED device whose colour the user wants to choose.
 */
package com.torvelin.gateway.protocol.client.listener;

import com.torvelin.model.Device2;

/**
 * Told by an LED tile (ItemView) that the user wants to pick a colour for its device.
 */
public interface ColorPickListener {
	void onColorRequest(Device2 device);
}
