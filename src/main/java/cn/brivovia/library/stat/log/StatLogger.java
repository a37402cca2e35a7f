package cn.brivovia.library.stat.log;

import android.util.Log;

import cn.brivovia.library.stat.tracking.StatManager;

/**
 * The app's logger. Static methods print to the console when logging is enabled; the instance
 * from {@link #getInstance()} records stat actions into the stat queue.
 */
public final class StatLogger {
    private static final String TAG = "NGLog";
    /**
     * Console and stat-line logging switch; debug builds turn it on.
     */
    private static volatile boolean sEnabled = true;
    private static volatile boolean sDebug = false;
    private static final ActionLogger sActionLogger = new ActionLogger();

    /**
     * NgLog under the name some callers import.
     */
    public static class NgLog extends cn.brivovia.library.stat.log.NgLog {
    }

    /**
     * Records stat actions (action`page`args) into {@link StatManager}'s queue.
     */
    public static final class ActionLogger {
        public void log(String action, String page) {
            StatManager.getInstance().recordWithTwo(action, page);
        }

        public void logWithArg(String action, String page, String arg) {
            StatManager.getInstance().recordWithSub(action, page, arg);
        }

        public void logWithArgs(String action, String page, String arg1, String arg2) {
            StatManager.getInstance().recordWithThree(action, page, arg1, arg2);
        }
    }

    private StatLogger() {
    }

    public static ActionLogger getInstance() {
        return sActionLogger;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static boolean isDebugEnabled() {
        return sEnabled && sDebug;
    }

    /**
     * A Throwable is printed with its stack; otherwise the text is formatted with the args.
     */
    static String format(Object obj, Object... args) {
        if (obj instanceof Throwable) {
            return Log.getStackTraceString((Throwable) obj);
        }
        String msg = String.valueOf(obj);
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder(msg);
            for (Object arg : args) {
                builder.append(' ').append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : arg);
            }
            return builder.toString();
        }
    }

    private static void print(int priority, Object obj, Object... args) {
        if (sEnabled) {
            Log.println(priority, TAG, format(obj, args));
        }
    }

    public static void log(Object obj, Object... args) {
        print(Log.DEBUG, obj, args);
    }

    public static void logD(Object obj, Object... args) {
        print(Log.DEBUG, obj, args);
    }

    public static void logFormat(Object obj, Object... args) {
        print(Log.DEBUG, obj, args);
    }

    public static void logMessage(Object obj, Object... args) {
        print(Log.DEBUG, obj, args);
    }

    public static void logDebug(Object obj, Object... args) {
        print(Log.DEBUG, obj, args);
    }

    public static void logEvent(Object obj, Object... args) {
        print(Log.INFO, obj, args);
    }

    public static void logAction(Object obj, Object... args) {
        print(Log.INFO, obj, args);
    }

    public static void logStat(Object obj, Object... args) {
        print(Log.INFO, obj, args);
    }

    public static void debug(Object obj, Object... args) {
        print(Log.DEBUG, obj, args);
    }

    public static void d(Object obj, Object... args) {
        print(Log.DEBUG, obj, args);
    }

    public static void debugException(Object obj, Object... args) {
        print(Log.DEBUG, obj, args);
    }

    public static void debugWithTag(String tag, Object obj, Object... args) {
        if (sEnabled) {
            Log.d(tag, format(obj, args));
        }
    }

    public static void verbose(Object obj, Object... args) {
        print(Log.VERBOSE, obj, args);
    }

    public static void trace(Object obj, Object... args) {
        print(Log.VERBOSE, obj, args);
    }

    public static void info(Object obj, Object... args) {
        print(Log.INFO, obj, args);
    }

    public static void i(Object obj, Object... args) {
        print(Log.INFO, obj, args);
    }

    public static void logInfo(Object obj, Object... args) {
        print(Log.INFO, obj, args);
    }

    public static void warn(Object obj, Object... args) {
        print(Log.WARN, obj, args);
    }

    public static void w(Object obj, Object... args) {
        print(Log.WARN, obj, args);
    }

    public static void logWarn(Object obj, Object... args) {
        print(Log.WARN, obj, args);
    }

    public static void logWarning(Object obj, Object... args) {
        print(Log.WARN, obj, args);
    }

    public static void logWarnThrowable(Object obj, Object... args) {
        print(Log.WARN, obj, args);
    }

    public static void error(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void e(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void logError(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void logException(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void logThrowable(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void exception(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void printException(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void printStackTrace(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void report(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void logTaggedException(String tag, Throwable t) {
        print(Log.ERROR, tag + " " + Log.getStackTraceString(t));
    }
}
