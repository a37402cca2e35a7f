/*
 * Logs to Android's Log. A single volatile flag, set by init or setEnabled, controls debug output,
 * while errors are always written.
 */
package com.brivovia.base.httpdns.resolve.util;

import android.content.Context;
import android.util.Log;

/**
 * The HTTP DNS resolver's log: debug lines only while enabled, errors always.
 */
public final class Logger {
    /**
     * volatile, so a switch made on one thread is seen by loggers on every other thread.
     */
    private static volatile boolean enabled;

    private Logger() {
    }

    /**
     * Has the same effect as setEnabled; context is ignored.
     */
    public static void init(Context context, boolean debug) {
        enabled = debug;
    }

    public static void setEnabled(Context context, boolean status) {
        enabled = status;
    }

    public static void debug(String tag, String format, Object... args) {
        if (enabled) {
            Log.d(tag, format(format, args));
        }
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    public static void error(String tag, Throwable throwable, String format, Object... args) {
        Log.e(tag, format(format, args), throwable);
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        try {
            // Without args the text is logged as is, so a "%" in it is not interpreted.
            return args == null || args.length == 0 ? format : String.format(format, args);
        } catch (Exception e) {
            // A format that does not fit its args, for example "%d" with "x", logs the raw format
            // instead of throwing.
            return format;
        }
    }
}
