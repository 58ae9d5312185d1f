/*
 * Holds one log row: an id, a timestamp and five strings. Every value is stored exactly as handed
 * in, with no checks or conversion.
 */
package com.torvelin.model;

import java.util.Date;

/**
 * One row of the gateway's log.
 */
public class LogEntry {
	private int id;
	private Date time;
	private String source;
	private String message;
	private String detail;
	private String extra;
	private String note;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Date getTime() {
		return this.time;
	}

	/**
	 * The Date is kept by reference and getTime returns that same object, so changing the passed
	 * Date later also changes this entry's time.
	 */
	public void setTime(Date time) {
		this.time = time;
	}

	public String getSource() {
		return this.source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDetail() {
		return this.detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
