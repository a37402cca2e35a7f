/*
 * Holds one process-wide Logger, set through setLogger, and forwards tagged messages to it.
 * Messages are dropped silently while no logger is set. The alias methods at the bottom only
 * delegate to the primary methods above them.
 */
package cn.brivovia.accountsdk.core.facade;

import cn.brivovia.accountsdk.core.config.Logger;

/**
 * 日志输出
 */
public class LogManager {

    private static Logger logger;

    public static void setLogger(Logger logger) {
        LogManager.logger = logger;
    }

    /**
     * Forwards to the logger's info method, and does nothing until setLogger has supplied a
     * logger.
     */
    public static void logDebug(String tag, String msg) {
        if (logger != null) {
            logger.info(tag, msg);
        }
    }

    /**
     * Forwards to the logger's warn method.
     */
    public static void logInfo(String tag, String msg) {
        if (logger != null) {
            logger.warn(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (logger != null) {
            logger.error(tag, msg);
        }
    }

    /**
     * Returns a constant false whether or not a logger is set, so isDebug and isLogEnabled also
     * always return false.
     */
    public static boolean isLoggingEnabled() {
        return false;
    }

    // Other names callers use for the members above.

    public static boolean isDebug() {
        return isLoggingEnabled();
    }

    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static boolean isLogEnabled() {
        return isLoggingEnabled();
    }

    /**
     * Delegates to logError, so these messages reach the logger's error method.
     */
    public static void warn(String tag, String msg) {
        logError(tag, msg);
    }
}
