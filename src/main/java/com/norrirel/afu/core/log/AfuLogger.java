/*
 * Writes messages to logcat at info, debug, warn or error level under one tag. A Throwable
 * argument supplies both the text and the stack trace; logError and logException simply forward to
 * error.
 */
package com.norrirel.afu.core.log;

import android.util.Log;

/**
 * Afu 日志，统一写到 logcat 的 "afu" 标签下。参数可以是文本或 Throwable。
 */
public final class AfuLogger {

    private static final String TAG = "afu";

    private AfuLogger() {
    }

    public static void info(Object msg) {
        Log.i(TAG, text(msg), throwable(msg));
    }

    public static void log(Object msg) {
        Log.d(TAG, text(msg), throwable(msg));
    }

    public static void warn(Object msg) {
        Log.w(TAG, text(msg), throwable(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, text(msg), throwable(msg));
    }

    public static void logError(Object msg) {
        error(msg);
    }

    public static void logException(Object msg) {
        error(msg);
    }

    private static String text(Object msg) {
        if (msg instanceof Throwable) {
            // A Throwable without a message logs the text "null", because String.valueOf turns a
            // null message into that text.
            return String.valueOf(((Throwable) msg).getMessage());
        }
        return String.valueOf(msg);
    }

    private static Throwable throwable(Object msg) {
        return msg instanceof Throwable ? (Throwable) msg : null;
    }
}
