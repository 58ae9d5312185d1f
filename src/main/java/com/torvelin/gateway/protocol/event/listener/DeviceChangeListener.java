/*
 * Two LED report callbacks: a colour report passes the device, and a theme report also passes the
 * LedTheme.
 */
package com.torvelin.gateway.protocol.event.listener;

import com.torvelin.model.Device2;
import com.torvelin.model.LedTheme;

/**
 * LED状态监听: colour (20/03/06) and theme (20/03/07) reports.
 */
public interface DeviceChangeListener {
	void onColorChanged(Device2 device);

	void onThemeChanged(Device2 device, LedTheme theme);
}
