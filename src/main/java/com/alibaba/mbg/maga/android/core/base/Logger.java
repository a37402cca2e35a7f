package com.alibaba.mbg.maga.android.core.base;

import android.util.Log;

/**
 * Log of the gateway SDK; debug lines only when the init config turned debugging on.
 */
public final class Logger {

    public static volatile boolean debug;

    private Logger() {
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
