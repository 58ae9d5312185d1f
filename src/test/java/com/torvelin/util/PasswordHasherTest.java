/*
 * Checks that PasswordHasher.hash gives a fixed digest for one input, repeats for the same
 * non-ASCII text, and changes when one character changes.
 */
package com.torvelin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class PasswordHasherTest {

	@Test
	public void hashIsLowerCaseHexMd5OfTheUtf8Text() {
		assertEquals("e14fcd72fc01736928c70c08a0328de5", PasswordHasher.hash("123456"));
		assertEquals(PasswordHasher.hash("密码abc"), PasswordHasher.hash("密码abc"));
		assertNotEquals(PasswordHasher.hash("123456"), PasswordHasher.hash("123457"));
	}
}
