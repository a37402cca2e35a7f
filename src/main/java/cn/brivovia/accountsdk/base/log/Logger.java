/*
 * Debug-only logging over android.util.Log. Each level method first checks
 * GlobalConfig.isDebugEnabled(), then joins its arguments into one string. If that string is
 * non-empty, it logs it under a tag built from the calling stack frame. Nothing is logged when
 * debug is off, when no arguments are given, or when they join to an empty string.
 */
package cn.brivovia.accountsdk.base.log;

import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.accountsdk.base.core.GlobalConfig;
import cn.brivovia.accountsdk.base.util.StackTraces;

public final class Logger {

    public static void error(Object... messages) {
        if (GlobalConfig.isDebugEnabled()) {
            String message = join(messages);
            if (!TextUtils.isEmpty(message)) {
                Log.e(tag(), message);
            }
        }
    }

    public static void info(Object... messages) {
        if (GlobalConfig.isDebugEnabled()) {
            String message = join(messages);
            if (!TextUtils.isEmpty(message)) {
                Log.i(tag(), message);
            }
        }
    }

    public static void debug(Object... messages) {
        if (GlobalConfig.isDebugEnabled()) {
            String message = join(messages);
            if (!TextUtils.isEmpty(message)) {
                Log.d(tag(), message);
            }
        }
    }

    /**
     * Goes through warn, so the same debug gate and tag apply, and the output of
     * StackTraces.format(t) is the first argument.
     */
    public static void exception(Throwable t, Object... messages) {
        warn(StackTraces.format(t), messages);
    }

    public static void log(Object... messages) {
        debug(messages);
    }

    public static void warn(Object... messages) {
        if (GlobalConfig.isDebugEnabled()) {
            String message = join(messages);
            if (!TextUtils.isEmpty(message)) {
                Log.w(tag(), message);
            }
        }
    }

    /**
     * Concatenates arguments with no separator, so join("id=", 5) gives "id=5", and null elements
     * become "null". A null or empty array returns null, which callers treat as nothing to log.
     */
    private static String join(Object[] args) {
        String message = null;
        if (args != null && args.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (Object arg : args) {
                sb.append(arg);
            }
            message = sb.toString();
        }
        return message;
    }

    private static String tag() {
        // Android peek the caller
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements.length <= 0) {
            return "";
        }
        // Index 4 is taken as the caller's frame, past the frames for getStackTrace, tag and the
        // level method. The tag reads class, method and line, e.g. "Foo bar 42 #".
        StackTraceElement trace = stackTraceElements.length >= 4 ? stackTraceElements[4] : stackTraceElements[stackTraceElements.length - 1];
        return trace.getClassName() + " " + trace.getMethodName() + " " + trace.getLineNumber() + " #";
    }
}
