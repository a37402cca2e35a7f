/*
 * Forwards exposure-module log calls to m only while the static enableLog flag is true; otherwise
 * every method returns without effect.
 */
package com.ut.mini.exposure;

import com.alibaba.analytics.a.m;

/**
 * Logging for the exposure module; output is only forwarded while {@link #enableLog} is set.
 */
class ExpLogger {

    /**
     * Defaults to false and is package-private, so nothing is forwarded until code in this package
     * sets it.
     */
    static boolean enableLog;

    public static void d() {
        if (enableLog) {

            m.b();
        }
    }

    public static void d(String format,
                         Object... args) {
        if (enableLog) {
            m.a(format, args);
        }
    }

    public static void w(String format,
                         Object... args) {
        if (enableLog) {

            m.b(format, args);
        }
    }

    public static void e(String format,
                         Object... args) {
        if (enableLog) {

            m.d(format, args);
        }
    }

    /**
     * When the second argument is statically a Throwable, Java picks this overload over e(String,
     * Object...).
     */
    public static void e(String format,
                         Throwable t,
                         Object... args) {
        if (enableLog) {

            m.b(format, t, args);
        }
    }
}
