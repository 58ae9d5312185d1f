/*
 * Builds and reads frame-body JSON with org.json. encode pairs keys and values by index into one
 * object. Each getter parses the whole body again as UTF-8 and reads a single key, so reading
 * several keys parses the body several times. Bad JSON reaches callers as an unchecked
 * IllegalArgumentException.
 */
package com.torvelin.util;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text body of a frame: one JSON object, e.g. {"deviceid":7,"id":12,"gateway":"...","client":"..."}.
 */
public class PacketParser {

	/**
	 * keys[i] takes values[i]; numbers and booleans stay JSON numbers and booleans, a null value
	 * leaves its key out.
	 */
	public static String encode(String[] keys, Object[] values) {
		JSONObject json = new JSONObject();
		try {
			// The loop runs over keys.length. A values array shorter than keys throws
			// ArrayIndexOutOfBoundsException, and any extra values are ignored.
			for (int i = 0; i < keys.length; i++) {
				json.put(keys[i], values[i]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return json.toString();
	}

	private static JSONObject parse(byte[] body) {
		try {
			return new JSONObject(new String(body, "UTF-8"));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** 0 when the key is absent. */
	public static int getInt(byte[] body, String key) {
		return parse(body).optInt(key);
	}

	/** 0 when the key is absent. */
	public static long getLong(byte[] body, String key) {
		return parse(body).optLong(key);
	}

	/** NaN when the key is absent. */
	public static double getDouble(byte[] body, String key) {
		return parse(body).optDouble(key);
	}

	/** true for a JSON true or the text "true", false otherwise. */
	public static boolean getBoolean(byte[] body, String key) {
		return parse(body).optBoolean(key);
	}

	/** null when the key is absent or null. */
	public static String getString(byte[] body, String key) {
		JSONObject json = parse(body);
		// isNull is true both for a missing key and for a JSON null, so optString runs only on a
		// present value and turns it into text, for example 7 into "7".
		return json.isNull(key) ? null : json.optString(key);
	}
}
