/*
 * Holds one device record: its name and icon path, type and state enums, room id, an LED colour as
 * three doubles, a sensor reading, a schedule flag and a brand id. Every accessor stores and
 * returns values unchecked. type and state start null, not UnKnow, until they are set.
 */
package com.torvelin.model;

import java.io.Serializable;

/**
 * A general device: a row of Device. Serializable, so every field type must be too.
 */
public class Device2 implements Serializable {
	private int id;
	private String name;
	/**
	 * Java serializes enum fields by constant name, so reordering DeviceType2 or DeviceState keeps
	 * serialized Device2 objects readable, while renaming a constant does not.
	 */
	private DeviceType2 type;
	private DeviceState state;
	private int roomId;
	private String iconPath;
	/**
	 * Each colour channel is a free double; nothing in the class bounds it or keeps the three
	 * channels consistent.
	 */
	private double red;
	private double green;
	private double blue;
	private double sensorValue;
	private boolean scheduled;
	/**
	 * brandId is a plain int; nothing here checks it against any Brand.
	 */
	private int brandId;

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

	public DeviceType2 getType() {
		return this.type;
	}

	public void setType(DeviceType2 type) {
		this.type = type;
	}

	public DeviceState getState() {
		return this.state;
	}

	public void setState(DeviceState state) {
		this.state = state;
	}

	public int getRoomId() {
		return this.roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getIconPath() {
		return this.iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public double getRed() {
		return this.red;
	}

	public void setRed(double red) {
		this.red = red;
	}

	public double getGreen() {
		return this.green;
	}

	public void setGreen(double green) {
		this.green = green;
	}

	public double getBlue() {
		return this.blue;
	}

	public void setBlue(double blue) {
		this.blue = blue;
	}

	public double getSensorValue() {
		return this.sensorValue;
	}

	public void setSensorValue(double sensorValue) {
		this.sensorValue = sensorValue;
	}

	public void setScheduled(boolean scheduled) {
		this.scheduled = scheduled;
	}

	public int getBrandId() {
		return this.brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}
}
