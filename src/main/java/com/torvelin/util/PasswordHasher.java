/*
 * Turns a password into the one hex form used both for storage and for gateway messages. It reuses
 * HexUtil and lower-cases its upper-case output, so equal inputs always give equal strings.
 */
package com.torvelin.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The form in which passwords are stored (User.Password) and sent to the gateway.
 */
public class PasswordHasher {

	/**
	 * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
	 */
	public static String hash(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			return HexUtil.toHexString(digest, false).toLowerCase();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these catches only rethrow the
			// checked exceptions as unchecked ones.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
