/*
 * Holds two delays with no unit conversion or range check, so zero or negative values pass through
 * unchanged.
 */
package com.torvelin.model;

/**
 * The on and off delays of one LED, in seconds (a row of LEDDetail).
 */
public class LedDetail {
	private int openDelay;
	private int closeDelay;

	public int getOpenDelay() {
		return this.openDelay;
	}

	public void setOpenDelay(int openDelay) {
		this.openDelay = openDelay;
	}

	public int getCloseDelay() {
		return this.closeDelay;
	}

	public void setCloseDelay(int closeDelay) {
		this.closeDelay = closeDelay;
	}
}
