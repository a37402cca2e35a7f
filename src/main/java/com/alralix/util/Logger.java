/*
 * Writes the loader's messages to the Android log under one tag, gated by two static switches.
 * Info and error need logging on; debug needs both logging and debug on.
 */
package com.alralix.util;

import android.util.Log;

/**
 * The image loader's log, off until switched on. Messages are String.format patterns.
 */
public final class Logger {
	private static final String TAG = "AlraLix";
	/**
	 * Volatile, so a switch flipped on one thread is seen by logging calls on others.
	 */
	private static volatile boolean logEnabled = false;
	private static volatile boolean debugEnabled = false;

	private Logger() {
	}

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static void setDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}

	public static boolean isDebugEnabled() {
		return logEnabled && debugEnabled;
	}

	public static void debug(String message, Object... args) {
		if (isDebugEnabled()) {
			Log.d(TAG, format(message, args));
		}
	}

	public static void info(String message, Object... args) {
		if (logEnabled) {
			Log.i(TAG, format(message, args));
		}
	}

	public static void error(String message, Object... args) {
		if (logEnabled) {
			Log.e(TAG, format(message, args));
		}
	}

	private static String format(String message, Object... args) {
		// Without arguments the message is logged as is, so a lone % in it is not read as a format
		// specifier.
		return args == null || args.length == 0 ? message : String.format(message, args);
	}
}
