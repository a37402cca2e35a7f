/*
 * Static front end over one NgLogger that is chosen once, at class load. The static block sets the
 * Android log tag, then picks the logger matching any level override registered for NgLog's full
 * class name. If no override exists at that moment, the no-log instance is used. Overrides loaded
 * later do not change the chosen logger. The short forms d, dc, i, w and e, and names such as
 * logMessage, logException or printStackTrace, are aliases for debug, info, warn or error.
 */
package cn.brivovia.library.stat.log;

/**
 * Log utility that prefixes messages with caller information:
 * class name, method name and line number.
 */
public class NgLog {
    private static NgLogger logger;

    static {
        // The tag is set before forTag, so a holder instance created during that call logs its
        // creation line under this tag.
        NgLogger.setTag("NGLogger");
        logger = NgLogger.forTag(NgLog.class.getName());
    }

    public static void debug(Object obj, Object... args) {
        // The object's text is used as a format only when args are given. With no args it is
        // logged exactly as is.
        logger.debug(toLogString(obj), args);
    }

    public static void info(Object obj, Object... args) {
        logger.info(toLogString(obj), args);
    }

    public static void warn(Object obj, Object... args) {
        // A Throwable is logged as its full stack trace and any args are ignored. Any other object
        // goes through toString and is used as the format.
        if (obj instanceof Throwable) {
            logger.warnThrowable(((Throwable) obj));
        } else {
            logger.warn(toLogString(obj), args);
        }
    }

    public static void error(Object obj, Object... args) {
        if (obj instanceof Throwable) {
            logger.errorThrowable(((Throwable) obj));
        } else {
            logger.error(toLogString(obj), args);
        }
    }

    public static void trace(String format, Object... args) {
        logger.trace(format, args);
    }

    public static void traceWithArgs(String format, Object... args) {
        logger.trace(format, args);
    }

    public static void traceFormatted(String format, Object... args) {
        logger.traceFormatted(format, args);
    }

    public static void fatal(String msg, Object... args) {
        logger.fatal(msg, args);
    }

    public static void fatal(Throwable e) {
        // The stack trace is passed with no args, so any '%' inside it is printed literally and
        // not treated as a format specifier.
        logger.fatal(android.util.Log.getStackTraceString(e));
    }

    public static boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    public static void dumpStack(String msg) {
        logger.dumpStack(msg);
    }

    private static String toLogString(Object obj) {
        if (obj == null) {
            return "null";
        } else {
            return obj.toString();
        }
    }

    public static boolean isDebugLoggable() {
        return logger.isDebugEnabled();
    }

    public static void d(Object obj, Object... args) {
        debug(obj, args);
    }

    public static void dc(Object obj, Object... args) {
        debug(obj, args);
    }

    public static void i(Object obj, Object... args) {
        info(obj, args);
    }

    public static void w(Object obj, Object... args) {
        warn(obj, args);
    }

    public static void e(Object obj, Object... args) {
        error(obj, args);
    }

    public static void logMessage(Object obj, Object... args) {
        debug(obj, args);
    }

    public static void errorMessage(Object obj, Object... args) {
        error(obj, args);
    }

    public static void logException(Object obj, Object... args) {
        error(obj, args);
    }

    public static void logThrowable(Object obj, Object... args) {
        error(obj, args);
    }

    public static void printStackTrace(Object obj, Object... args) {
        error(obj, args);
    }

    public static boolean isDebug() {
        return logger.isDebugEnabled();
    }
}
