package com.torvelin.model;

public class AlarmStatus {
	private String title;
	private String detail;
	private String message;
	private int code;
	private int level;
	private int flag;

	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	public void setTitle(String name) {
		this.title = name;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Codes other than 1, 8 and 9 leave message unchanged, so it stays null if never set. This
	 * does not store the code; call setCode separately.
	 */
	public void setMessageByCode(int code) {
		switch (code) {
		case 1:
			this.message = "alarm";
			break;
		case 8:
			this.message = "Low battery";
			break;
		case 9:
			this.message = "Error, Low battery";
			break;
		default:
			break;
		}
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDetail() {
		return this.detail;
	}

	public void setPickingThemeColor(int flag) {
		this.flag = flag;
	}

	public int getLevel() {
		return level;
	}

	public String getMessage() {
		return message;
	}

	public int getFlag() {
		return flag;
	}

	/**
	 * The gateway's alarm record: its id becomes the flag (the row view id), its time the detail,
	 * its device the code, and its alarm type the level and the message.
	 */
	public void setId(int id) {
		this.flag = id;
	}

	public int getId() {
		return flag;
	}

	public void setTime(String time) {
		this.detail = time;
	}

	public String getTime() {
		return detail;
	}

	public void setDeviceId(int deviceId) {
		this.code = deviceId;
	}

	public int getDeviceId() {
		return code;
	}

	public void setAlarmType(int alarmType) {
		this.level = alarmType;
		setMessageByCode(alarmType);
	}

	public int getAlarmType() {
		return level;
	}
}
