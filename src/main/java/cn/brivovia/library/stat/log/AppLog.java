package cn.brivovia.library.stat.log;

/**
 * The app-level log: errors and warnings of the app's own screens, written through
 * {@link StatLogger}.
 */
public final class AppLog {

    private AppLog() {
    }

    public static void error(Object obj, Object... args) {
        StatLogger.error(obj, args);
    }

    public static void warn(Object obj, Object... args) {
        StatLogger.warn(obj, args);
    }
}
