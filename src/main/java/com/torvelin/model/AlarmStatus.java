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
	 * does not store s in code; call setCode separately.
	 */
	public void setMessageByCode(int s) {
		switch (s) {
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

	public void setFlag(int flag) {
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
}
