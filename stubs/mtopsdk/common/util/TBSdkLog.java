// Stand-in for the MTOP SDK's log: writes through android.util.Log at or above the set level.
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {
    public enum LogEnable { VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable }

    private static volatile LogEnable level = LogEnable.InfoEnable;

    public static void setLogEnable(LogEnable enable) {
        level = enable;
    }

    public static boolean isLogEnable(LogEnable enable) {
        return enable.ordinal() >= level.ordinal();
    }

    public static void d(String tag, String msg) {
        if (isLogEnable(LogEnable.DebugEnable)) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isLogEnable(LogEnable.InfoEnable)) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (isLogEnable(LogEnable.WarnEnable)) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isLogEnable(LogEnable.ErrorEnable)) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (isLogEnable(LogEnable.ErrorEnable)) Log.e(tag, msg, t);
    }
}
