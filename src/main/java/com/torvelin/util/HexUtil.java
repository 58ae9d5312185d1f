/*
 * Turns bytes into hex text for logs and hashes. Masking with 0xFF stops a negative byte such as
 * -1 printing as FFFFFFFF, and an empty array gives an empty string.
 */
package com.torvelin.util;

public class HexUtil {

	/**
	 * Two upper-case hex digits per byte, e.g. {0x10, 0x03} gives "1003", or "10 03" when spaced.
	 */
	public static String toHexString(byte[] data, boolean spaced) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			if (spaced && i > 0)
				sb.append(' ');
			sb.append(String.format("%02X", data[i] & 0xFF));
		}
		return sb.toString();
	}
}
