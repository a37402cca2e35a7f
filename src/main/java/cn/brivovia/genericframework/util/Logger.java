/*
 * Thin wrappers over android.util.Log. debug writes at debug level, while info and log both write
 * at info level.
 */
package cn.brivovia.genericframework.util;

import android.util.Log;

/**
 * 框架日志
 */
public class Logger {

    protected Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
