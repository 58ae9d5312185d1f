/*
 * Setting kind neither checks nor clears the two references. A reader must choose device or
 * appliance by kind itself, and the other reference may still hold an earlier value.
 */
package com.torvelin.model;

/**
 * One tile of a room: kind 1 holds a device, kind 2 an appliance.
 */
public class RoomItem {
	private int kind;
	private Device2 device;
	private Device appliance;

	public int getKind() {
		return this.kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public Device2 getDevice() {
		return this.device;
	}

	public void setDevice(Device2 device) {
		this.device = device;
	}

	public Device getAppliance() {
		return this.appliance;
	}

	public void setAppliance(Device appliance) {
		this.appliance = appliance;
	}
}
