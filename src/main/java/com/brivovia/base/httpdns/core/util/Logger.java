/*
 * Forwards the SDK's logging to the resolver's Logger, so both packages share one enabled flag and
 * one output.
 */
package com.brivovia.base.httpdns.core.util;

import android.content.Context;

/**
 * SDK log; writes through the resolver's Logger, so one switch enables both.
 */
public final class Logger {

    private Logger() {
    }

    /**
     * Turns debug lines on or off for both loggers at once; errors are logged either way.
     */
    public static void setEnabled(Context context, boolean enabled) {
        com.brivovia.base.httpdns.resolve.util.Logger.setEnabled(context, enabled);
    }

    public static void debug(String tag, String format, Object... args) {
        com.brivovia.base.httpdns.resolve.util.Logger.debug(tag, format, args);
    }

    public static void error(String tag, String format, Object... args) {
        com.brivovia.base.httpdns.resolve.util.Logger.error(tag, format, args);
    }

    /**
     * Moves the throwable to the position the resolver's Logger expects.
     */
    public static void errorWithThrowable(String tag, Throwable throwable, String format, Object... args) {
        com.brivovia.base.httpdns.resolve.util.Logger.error(tag, throwable, format, args);
    }
}
