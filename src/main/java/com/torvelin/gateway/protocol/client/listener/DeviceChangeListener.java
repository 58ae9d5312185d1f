/*
 * Four callbacks about stored device records. Each passes the affected Device2, and onThemeSet
 * also passes the LedTheme now applied to that device.
 */
package com.torvelin.gateway.protocol.client.listener;

import com.torvelin.model.Device2;
import com.torvelin.model.LedTheme;

/**
 * A screen's view of device records (WanClient.addDeviceChangeListener): a Device row changed
 * (onDeviceDetailChanged) or deleted (onDeviceDeleted), an LED colour or theme the gateway set
 * (onColorSet, onThemeSet).
 */
public interface DeviceChangeListener {
	void onDeviceDetailChanged(Device2 device);

	void onDeviceDeleted(Device2 device);

	void onColorSet(Device2 device);

	void onThemeSet(Device2 device, LedTheme theme);
}
