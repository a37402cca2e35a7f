// Stand-in for the UT analytics SDK's obfuscated log class (its callers use b() as "is logging
// on" and a/b/d as debug/warn/error with a format): writes through android.util.Log.
package com.alibaba.analytics.a;

import android.util.Log;

public class m {
    private static final String TAG = "Analytics";
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean b() {
        return enabled;
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    public static void a(String format, Object... args) {
        if (enabled) Log.d(TAG, format(format, args));
    }

    public static void b(String format, Object... args) {
        if (enabled) Log.w(TAG, format(format, args));
    }

    public static void b(String format, Throwable t, Object... args) {
        if (enabled) Log.w(TAG, format(format, args), t);
    }

    public static void d(String format, Object... args) {
        if (enabled) Log.e(TAG, format(format, args));
    }
}
