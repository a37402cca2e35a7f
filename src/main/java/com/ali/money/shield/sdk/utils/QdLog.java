/*
 * Thin wrapper over android.util.Log: verbose and debug calls write only while the debug flag is
 * set, while info, warning and error calls always write. Each message goes through String.valueOf,
 * so a null message is logged as the text null.
 */
package com.ali.money.shield.sdk.utils;

import android.util.Log;

/**
 * Log of the cleaner SDK. Debug and verbose lines are written only while debugging is on.
 */
public final class QdLog {

    /**
     * Volatile, so a change made on one thread is seen by logging calls on any other.
     */
    public static volatile boolean debug;

    private QdLog() {
    }

    public static void v(String tag, String msg) {
        if (debug) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        if (debug) Log.d(tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
