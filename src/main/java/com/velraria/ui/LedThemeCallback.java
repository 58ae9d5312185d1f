/*
 * Callback pair keyed by Device2: one call without a theme, one with the theme chosen.
 */
package com.velraria.ui;

import com.torvelin.model.Device2;
import com.torvelin.model.LedTheme;

/**
 * Told when the theme of an LED is being changed and which theme it gets.
 */
public interface LedThemeCallback {
	void onThemeChanging(Device2 device);

	void onThemeChanged(Device2 device, LedTheme theme);
}
