/*
 * Writes log lines under one shared tag: debug and info only while debugEnabled is set, warn and
 * error always. When the first argument is a Throwable, warn and error log its stack trace and
 * ignore the rest. Otherwise String.format runs only when arguments are given, and a format
 * failure logs a warning and keeps the raw text.
 */
package com.norrirel.dynamicloader;

import android.util.Log;

class Logger {

	static boolean debugEnabled = false;
	private final static String TAG = "dynamic_loader";

	public static void debug(Object o, Object... args) {
		if (debugEnabled) {
			Log.d(TAG, buildMessage(o, args));
		}
	}

	public static void info(Object o,Object... args) {
		if (debugEnabled) {
			Log.i(TAG, buildMessage(o, args));
		}
	}

	public static void warn(Object o, Object... args) {
		if (o instanceof Throwable) {
			Log.w(TAG, "", (Throwable) o);
		} else {
			Log.w(TAG, buildMessage(o, args));
		}
	}

	public static void error(Object o, Object... args) {
		if (o instanceof Throwable) {
			Log.e(TAG, "", (Throwable) o);
		} else {
			Log.e(TAG, buildMessage(o, args));
		}
	}

	private static String buildMessage(Object o, Object... args) {
		return formatMessage(o == null ? "null" : o.toString(), args);
	}

	private static String formatMessage(String message, Object... args) {
		if (message == null) {
			return "";
		}
		String result = message;
		if (args != null && args.length > 0) {
			try {
				result = String.format(message, args);
			} catch (Exception e) {
				Log.w(TAG, e);
			}
		}
		return result;
	}
}
