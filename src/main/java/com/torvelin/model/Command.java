/*
 * Holds one learned code entry: an id, a name, an integer code and a slot index. The setters store
 * values unchecked, so keeping index within 0 to 511 is up to the caller.
 */
package com.torvelin.model;

/**
 * A learned IR code of an appliance; index is its slot, 0 to 511.
 */
public class Command {
	private int id;
	private String name;
	private int code;
	private int index;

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

	public int getCode() {
		return this.code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getIndex() {
		return this.index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
