/*
 * Sends the message to Log.d, Log.i, Log.w or Log.e according to LogLevel, and the exception
 * overload turns the stack trace into text first.
 */
package com.torvelin.util;

import android.util.Log;

import com.torvelin.model.LogLevel;

/**
 * Writes to the Android log under tag, with the method name in front of the message.
 */
public class Logger {

	public static void log(LogLevel level, String tag, String method, String msg) {
		String text = method + ": " + msg;
		switch (level) {
		case DEBUG:
			Log.d(tag, text);
			break;
		case INFO:
			Log.i(tag, text);
			break;
		case WARN:
			Log.w(tag, text);
			break;
		// Any level not listed above is logged as an error.
		default:
			Log.e(tag, text);
			break;
		}
	}

	public static void log(LogLevel level, String tag, String method, Exception e) {
		log(level, tag, method, Log.getStackTraceString(e));
	}
}
