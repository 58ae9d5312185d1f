/*
 * Holds three independent on/off alarm options, read and written through plain accessors with no
 * checks. A new instance has all three false, since Java starts boolean fields that way.
 */
package com.torvelin.model;

/**
 * A row of AlarmSetting: the alarm options of one security device.
 */
public class AlarmSetting {
	private boolean alarmSound;
	private boolean alarmSms;
	private boolean autoPowerOff;

	public boolean isAlarmSoundEnabled() {
		return this.alarmSound;
	}

	public void setAlarmSoundEnabled(boolean alarmSound) {
		this.alarmSound = alarmSound;
	}

	public boolean isAlarmSmsEnabled() {
		return this.alarmSms;
	}

	public void setAlarmSmsEnabled(boolean alarmSms) {
		this.alarmSms = alarmSms;
	}

	public boolean isAutoPowerOffEnabled() {
		return this.autoPowerOff;
	}

	public void setAutoPowerOffEnabled(boolean autoPowerOff) {
		this.autoPowerOff = autoPowerOff;
	}
}
