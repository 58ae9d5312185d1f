/*
 * Pins the rules of NameValidator with accepted and refused examples for passwords, user names,
 * display names and e-mail addresses.
 */
package com.torvelin.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NameValidatorTest {

	@Test
	public void passwordIsSixToTwentyLettersDigitsMinusOrUnderline() {
		assertTrue(NameValidator.isValidPassword("abc-12"));
		// This one has exactly 20 characters, the upper bound; abc-12 above has the lower bound of
		// 6, while the refused abc12 has 5 and the next refused one has 21.
		assertTrue(NameValidator.isValidPassword("A_b-3456789012345678"));
		assertFalse(NameValidator.isValidPassword("abc12"));
		assertFalse(NameValidator.isValidPassword("abcdefghij01234567890"));
		assertFalse(NameValidator.isValidPassword("abc 123"));
		assertFalse(NameValidator.isValidPassword("abc$123"));
	}

	@Test
	public void userNameIsLettersDigitsMinusOrUnderline() {
		assertTrue(NameValidator.isValidUserName("admin"));
		assertTrue(NameValidator.isValidUserName("user_1-a"));
		assertFalse(NameValidator.isValidUserName(""));
		assertFalse(NameValidator.isValidUserName("the user"));
		assertFalse(NameValidator.isValidUserName("user@home"));
	}

	@Test
	public void nameTakesAnyScriptAndSpacesButNoListSeparators() {
		assertTrue(NameValidator.isValidName("Living room 2"));
		assertTrue(NameValidator.isValidName("客厅灯"));
		// A name of spaces alone is accepted, while a dollar sign, a double quote or a comma makes
		// a name invalid.
		assertTrue(NameValidator.isValidName("   "));
		assertFalse(NameValidator.isValidName("lamp$1"));
		assertFalse(NameValidator.isValidName("\"lamp\""));
		assertFalse(NameValidator.isValidName("lamp,1"));
	}

	@Test
	public void emailNeedsLocalPartAndDomain() {
		assertTrue(NameValidator.isValidEmail("someone@example.com"));
		assertFalse(NameValidator.isValidEmail("someone@"));
		assertFalse(NameValidator.isValidEmail("example.com"));
	}
}
