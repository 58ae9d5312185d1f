/*
 * A single callback that passes both the LED device and the theme the user chose for it.
 */
package com.torvelin.gateway.protocol.client.listener;

import com.torvelin.model.Device2;
import com.torvelin.model.LedTheme;

/**
 * Told by an LED tile (ItemView) that the user chose a theme for its device.
 */
public interface ThemeColorListener {
	void onEditTheme(Device2 device, LedTheme theme);
}
