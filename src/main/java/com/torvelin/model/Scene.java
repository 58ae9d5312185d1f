/*
 * Holds one scene's id, name, run state, default flag and schedule flag.
 */
package com.torvelin.model;

import java.io.Serializable;

/**
 * A row of Scene.
 */
public class Scene implements Serializable {
	private int id;
	private String name;
	/**
	 * state starts as Close rather than null, so a fresh Scene reads as closed before any report
	 * arrives; setState(null) still stores null.
	 */
	private DeviceState state = DeviceState.Close;
	private boolean isDefault;
	private boolean scheduled;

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

	public DeviceState getState() {
		return this.state;
	}

	public void setState(DeviceState state) {
		this.state = state;
	}

	public boolean isDefault() {
		return this.isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setScheduled(boolean scheduled) {
		this.scheduled = scheduled;
	}
}
