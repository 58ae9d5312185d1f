/*
 * Holds one theme: an id, a name, a default flag and a colour string. The string is stored as
 * given, so a malformed value only shows up when something parses it.
 */
package com.torvelin.model;

/**
 * A row of LEDTheme.
 */
public class LedTheme {
	private int id;
	private String name;
	private boolean isDefault;
	/**
	 * SolidColor, "#RRGGBB" or "#AARRGGBB" as Color.parseColor reads it.
	 */
	private String color;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isDefault() {
		return this.isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getColor() {
		return this.color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
