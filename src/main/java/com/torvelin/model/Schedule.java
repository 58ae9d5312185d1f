/*
 * Holds one schedule: an open time and a close time, each with its own enabled flag, seven weekday
 * flags and an overall open flag. All of them go through plain accessors with no checks.
 */
package com.torvelin.model;

import java.util.Date;

/**
 * A row of Schedule; open is its IsScheduleOpen column.
 */
public class Schedule {
	private int id;
	/**
	 * Both times are Date objects stored by reference. Neither setter copies them and the getters
	 * return the same objects, so editing a returned Date changes the schedule.
	 */
	private Date openTime;
	private Date closeTime;
	/**
	 * Each enabled flag is independent of its time: setting a flag does not require a time, and a
	 * time may be set while its flag stays false.
	 */
	private boolean openTimeEnabled;
	private boolean closeTimeEnabled;
	/**
	 * Weekdays are seven separate booleans, not a mask. All false is a valid state here, meaning
	 * no day is selected.
	 */
	private boolean monday;
	private boolean tuesday;
	private boolean wednesday;
	private boolean thursday;
	private boolean friday;
	private boolean saturday;
	private boolean sunday;
	/**
	 * open is separate from the two enabled flags, and setting it changes neither of them.
	 */
	private boolean open;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Date getOpenTime() {
		return this.openTime;
	}

	public void setOpenTime(Date openTime) {
		this.openTime = openTime;
	}

	public Date getCloseTime() {
		return this.closeTime;
	}

	public void setCloseTime(Date closeTime) {
		this.closeTime = closeTime;
	}

	public boolean isOpenTimeEnabled() {
		return this.openTimeEnabled;
	}

	public void setOpenTimeEnabled(boolean openTimeEnabled) {
		this.openTimeEnabled = openTimeEnabled;
	}

	public boolean isCloseTimeEnabled() {
		return this.closeTimeEnabled;
	}

	public void setCloseTimeEnabled(boolean closeTimeEnabled) {
		this.closeTimeEnabled = closeTimeEnabled;
	}

	public boolean isMonday() {
		return this.monday;
	}

	public void setMonday(boolean monday) {
		this.monday = monday;
	}

	public boolean isTuesday() {
		return this.tuesday;
	}

	public void setTuesday(boolean tuesday) {
		this.tuesday = tuesday;
	}

	public boolean isWednesday() {
		return this.wednesday;
	}

	public void setWednesday(boolean wednesday) {
		this.wednesday = wednesday;
	}

	public boolean isThursday() {
		return this.thursday;
	}

	public void setThursday(boolean thursday) {
		this.thursday = thursday;
	}

	public boolean isFriday() {
		return this.friday;
	}

	public void setFriday(boolean friday) {
		this.friday = friday;
	}

	public boolean isSaturday() {
		return this.saturday;
	}

	public void setSaturday(boolean saturday) {
		this.saturday = saturday;
	}

	public boolean isSunday() {
		return this.sunday;
	}

	public void setSunday(boolean sunday) {
		this.sunday = sunday;
	}

	public boolean isOpen() {
		return this.open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
}
