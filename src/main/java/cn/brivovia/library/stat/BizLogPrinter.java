package cn.brivovia.library.stat;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * Prints business log lines while debug logging is on.
 */
final class BizLogPrinter {

    private BizLogPrinter() {
    }

    static void print(String message) {
        if (StatLogger.isDebugEnabled()) {
            StatLogger.debugWithTag("BizLog", message);
        }
    }
}
