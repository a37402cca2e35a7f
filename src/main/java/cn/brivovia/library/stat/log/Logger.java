package cn.brivovia.library.stat.log;

/**
 * A logger for one tag: {@link #create(String)} gives the instance; the static methods print
 * under the app's log tag.
 */
public final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }

    public void log(Object obj, Object... args) {
        StatLogger.debugWithTag(tag, obj, args);
    }

    public static void debug(Object obj, Object... args) {
        StatLogger.debug(obj, args);
    }

    public static void warn(Object obj, Object... args) {
        StatLogger.warn(obj, args);
    }

    public static void error(Object obj, Object... args) {
        StatLogger.error(obj, args);
    }
}
