/*
 * Constant names are written to rows, so their spelling, UnKnow included, must stay as it is.
 */
package com.torvelin.model;

/**
 * Device.Status and Scene.Status hold the constant names ("Open", "Close").
 */
public enum DeviceState {
	UnKnow, Close, Open, Fault, Pause, Alarm, Unregistered;
}
