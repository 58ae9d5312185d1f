/*
 * Carries one account as a serializable bean: id, name, password hash, e-mail, two phone numbers
 * and a freeze flag. Setters store what they are given without validation, and Serializable lets
 * the whole object go into a Bundle or Intent extra.
 */
package com.torvelin.model;

import java.io.Serializable;

/**
 * A row of User; password holds the PasswordHasher hash.
 */
public class User implements Serializable {
	private int id;
	private String name;
	/**
	 * Holds the output of PasswordHasher.hash, not the typed text, so typed input must be hashed
	 * the same way before it is compared with this value.
	 */
	private String password;
	private String email;
	private String phone1;
	private String phone2;
	private boolean freeze;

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

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone1() {
		return this.phone1;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public String getPhone2() {
		return this.phone2;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public boolean isFreeze() {
		return this.freeze;
	}

	public void setFreeze(boolean freeze) {
		this.freeze = freeze;
	}
}
