package cn.brivovia.library.stat;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * Debug output of the stat layer itself.
 */
final class StatDebug {

    private StatDebug() {
    }

    static void log(String message) {
        BizLogPrinter.print(message);
    }

    static void record(Throwable throwable) {
        StatLogger.warn(throwable);
    }
}
