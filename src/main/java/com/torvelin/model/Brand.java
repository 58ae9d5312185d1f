/*
 * A plain id and name pair; a new instance has id 0 and a null name.
 */
package com.torvelin.model;

public class Brand {
	private int id;
	private String name;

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
}
