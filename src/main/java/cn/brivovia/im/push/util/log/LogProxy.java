/*
 * Each level method first checks isLoggable. If a printer is set, it then joins the caller's tag
 * and message into one line and hands it to the printer under a single fixed tag. Output appears
 * only after start has run with a printer already set, while PushOptions.debugEnabled is true, and
 * only for priorities at or above PushOptions.lastErrorCode.
 */
package cn.brivovia.im.push.util.log;

import android.util.Log;

import cn.brivovia.im.push.PushOptions;
import cn.brivovia.im.push.listener.LogPrinter;

/**
 * A proxy for the user's log printer. Debug switches also work along with the
 * log printer.
 * 
 * <p>
 * By default, the real printer is null; set one with setPrinter.
 */
public class LogProxy {
	/**
	 * Set by start only when a printer exists and cleared by shutdown; isLoggable returns false
	 * while it is false.
	 */
	private static boolean started;
	private static LogPrinter printer;

	private static final String DEFAULT_TAG = "BrivoviaIMCoreAndroid";
	/**
	 * Puts the caller's tag in brackets before the message; for example, tag "WakeLockUtil" and
	 * "Wake locks held: 0" give "[WakeLockUtil] Wake locks held: 0".
	 */
	private static final String FORMAT = "[%1$s] %2$s";

	public static void verbose(String tag, String log) {
		if (!isLoggable(Log.VERBOSE)) {
			return;
		}
		if (printer != null) {
			printer.print(Log.VERBOSE, DEFAULT_TAG, String.format(FORMAT, tag, log));
		}
	}

	/**
	 * args are formatted only after the level check passes and a printer exists, so a disabled
	 * level costs no formatting. A pattern that does not match args throws from String.format to
	 * the caller.
	 */
	public static void verbose(String tag, String format, Object... args) {
		if (!isLoggable(Log.VERBOSE)) {
			return;
		}
		if (printer != null) {
			String log = String.format(format, args);
			printer.print(Log.VERBOSE, DEFAULT_TAG, String.format(FORMAT, tag, log));
		}
	}

	/**
	 * The throwable goes to the printer unchanged, next to the formatted line.
	 */
	public static void verbose(String tag, String log, Throwable throwable) {
		if (!isLoggable(Log.VERBOSE)) {
			return;
		}
		if (printer != null) {
			printer.print(Log.VERBOSE, DEFAULT_TAG, String.format(FORMAT, tag, log), throwable);
		}
	}

	public static void debug(String tag, String log) {
		if (!isLoggable(Log.DEBUG)) {
			return;
		}
		if (printer != null) {
			printer.print(Log.DEBUG, DEFAULT_TAG, String.format(FORMAT, tag, log));
		}
	}

	public static void debug(String tag, String format, Object... args) {
		if (!isLoggable(Log.DEBUG)) {
			return;
		}
		if (printer != null) {
			String log = String.format(format, args);
			printer.print(Log.DEBUG, DEFAULT_TAG, String.format(FORMAT, tag, log));
		}
	}

	public static void debug(String tag, String log, Throwable throwable) {
		if (!isLoggable(Log.DEBUG)) {
			return;
		}
		if (printer != null) {
			printer.print(Log.DEBUG, DEFAULT_TAG, String.format(FORMAT, tag, log), throwable);
		}
	}

	public static void info(String tag, String log) {
		if (!isLoggable(Log.INFO)) {
			return;
		}
		if (printer != null) {
			printer.print(Log.INFO, DEFAULT_TAG, String.format(FORMAT, tag, log));
		}
	}

	public static void info(String tag, String format, Object... args) {
		if (!isLoggable(Log.INFO)) {
			return;
		}
		if (printer != null) {
			String log = String.format(format, args);
			printer.print(Log.INFO, DEFAULT_TAG, String.format(FORMAT, tag, log));
		}
	}

	public static void info(String tag, String log, Throwable throwable) {
		if (!isLoggable(Log.INFO)) {
			return;
		}
		if (printer != null) {
			printer.print(Log.INFO, DEFAULT_TAG, String.format(FORMAT, tag, log), throwable);
		}
	}

	public static void warn(String tag, String log) {
		if (!isLoggable(Log.WARN)) {
			return;
		}
		if (printer != null) {
			printer.print(Log.WARN, DEFAULT_TAG, String.format(FORMAT, tag, log));
		}
	}
	
	public static void warn(String tag, String format, Object... args) {
		if (!isLoggable(Log.WARN)) {
			return;
		}
		if (printer != null) {
			String log = String.format(format, args);
			printer.print(Log.WARN, DEFAULT_TAG, String.format(FORMAT, tag, log));
		}
	}
	
	public static void warn(String tag, String log, Throwable throwable) {
		if (!isLoggable(Log.WARN)) {
			return;
		}
		if (printer != null) {
			printer.print(Log.WARN, DEFAULT_TAG, String.format(FORMAT, tag, log), throwable);
		}
	}

	public static void error(String tag, String log) {
		if (!isLoggable(Log.ERROR)) {
			return;
		}
		if (printer != null) {
			printer.print(Log.ERROR, DEFAULT_TAG, String.format(FORMAT, tag, log));
		}
	}
	
	public static void error(String tag, String format, Object... args) {
		if (!isLoggable(Log.ERROR)) {
			return;
		}
		if (printer != null) {
			String log = String.format(format, args);
			printer.print(Log.ERROR, DEFAULT_TAG, String.format(FORMAT, tag, log));
		}
	}
	
	public static void error(String tag, String log, Throwable throwable) {
		if (!isLoggable(Log.ERROR)) {
			return;
		}
		if (printer != null) {
			printer.print(Log.ERROR, DEFAULT_TAG, String.format(FORMAT, tag, log), throwable);
		}
	}

	/**
	 * Swapping printers calls neither init nor shutdown and leaves started as it is, so a printer
	 * set after start prints at once without its init.
	 */
	public static void setPrinter(LogPrinter logPrinter) {
		printer = logPrinter;
	}
	
	/**
	 * The printer's init runs once per start/shutdown cycle. The start message passes through
	 * isLoggable like any other, so it prints only when debug output is enabled.
	 */
	public static void start() {
		if (printer != null && !started) {
			started = true;
			printer.init();
			info("LogProxy", "LogProxy has been started.");
		}
	}

	/**
	 * The shutdown message is logged before started is cleared so it can still print. The
	 * printer's shutdown runs even if start was never called.
	 */
	public static void shutdown() {
		if (printer != null) {
			info("LogProxy", "LogProxy has been shutdown.");
			printer.shutdown();
			started = false;
		}
	}

	/**
	 * priority uses android.util.Log values, from VERBOSE (2) to ERROR (6), against
	 * PushOptions.lastErrorCode as a minimum; for example, a threshold of 4 lets INFO, WARN and
	 * ERROR through and drops VERBOSE and DEBUG.
	 */
	private static boolean isLoggable(int priority) {
		return started && PushOptions.debugEnabled && (priority >= PushOptions.lastErrorCode);
	}

	private LogProxy() { }
}
