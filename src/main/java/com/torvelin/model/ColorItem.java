/*
 * Pairs an id with a colour string; the string is stored as given, with no format check.
 */
package com.torvelin.model;

/**
 * A saved colour, "#RRGGBB".
 */
public class ColorItem {
	private int id;
	private String color;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getColor() {
		return this.color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
