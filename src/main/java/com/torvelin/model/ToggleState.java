/*
 * Holds one schedule's id and its on/off flag as a plain bean, with one getter and one setter per
 * field and no checks.
 */
package com.torvelin.model;

/**
 * A row of SceneSchedule.
 */
public class ToggleState {
	private int scheduleId;
	private boolean enabled;

	public int getScheduleId() {
		return this.scheduleId;
	}

	public void setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
