/*
 * Serializable record of one device, holding its id, name, DeviceType, state and room id through
 * plain getters and setters.
 */
package com.torvelin.model;

import java.io.Serializable;

public class Device implements Serializable {
	private int id;
	private String name;
	private DeviceType type;
	private int state;
	private int roomId;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setType(DeviceType type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public int getRoomId() {
		return this.roomId;
	}

	public void setState(int state) {
		this.state = state;
	}

	public DeviceType getType() {
		return this.type;
	}

}
