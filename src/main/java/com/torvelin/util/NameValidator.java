/*
 * Checks typed text against fixed patterns with matches(), so the whole string must fit the
 * pattern, not just a part of it. E-mail checking is left to Android's Patterns.EMAIL_ADDRESS.
 */
package com.torvelin.util;

import java.util.regex.Pattern;

import android.util.Patterns;

/**
 * Rules for what users type. Names travel to the gateway inside '$'-joined, quoted lists, so
 * they hold only letters (of any script), digits, spaces, '-' and '_'.
 */
public class NameValidator {
	/**
	 * \p{L} and \p{N} accept letters and digits of any script, and '+' rejects the empty string. A
	 * null argument makes matcher throw NullPointerException.
	 */
	private static final Pattern NAME = Pattern.compile("[\\p{L}\\p{N} _\\-]+");
	private static final Pattern USER_NAME = Pattern.compile("[A-Za-z0-9_\\-]+");
	/**
	 * For example, "abc12" fails because it has only five characters, while "abc_123" passes.
	 */
	private static final Pattern PASSWORD = Pattern.compile("[A-Za-z0-9_\\-]{6,20}");

	/**
	 * Name of a device, room, scene, theme or remote: letters, digits, spaces, '-' or '_'.
	 */
	public static boolean isValidName(String name) {
		return NAME.matcher(name).matches();
	}

	/**
	 * Account or camera user name: letters, digits, '-' or '_'.
	 */
	public static boolean isValidUserName(String name) {
		return USER_NAME.matcher(name).matches();
	}

	/**
	 * 6-20 letters, digits, '-' or '_'.
	 */
	public static boolean isValidPassword(String password) {
		return PASSWORD.matcher(password).matches();
	}

	public static boolean isValidEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
