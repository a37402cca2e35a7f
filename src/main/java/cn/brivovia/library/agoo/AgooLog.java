/*
 * Sends push logs to NgLog with a fixed tag prefix: info at debug level, errors and exceptions at
 * warning level.
 */
package cn.brivovia.library.agoo;

import cn.brivovia.library.stat.log.NgLog;

public class AgooLog {
    public static final String TAG = "__AgooLog";

    public static void info(String msg) {
        NgLog.d(TAG + " " + msg);
    }

    public static void error(String msg) {
        NgLog.w(TAG + " " + msg);
    }

    public static void exception(Throwable e) {
        NgLog.w(e);
    }
}
