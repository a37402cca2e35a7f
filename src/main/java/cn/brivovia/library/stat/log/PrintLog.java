package cn.brivovia.library.stat.log;

/**
 * Whether debug printing is on (see {@link StatLogger#isDebug()}).
 */
public final class PrintLog {
    private PrintLog() {
    }

    public static boolean isDebug() {
        return StatLogger.isDebug();
    }
}
