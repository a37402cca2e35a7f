// Stand-in for the Xiaomi push SDK's logger: writes through android.util.Log.
package com.xiaomi.common.log.base;

import android.util.Log;

public class Logger {
    private static final String TAG = "XiaomiPush";

    public static void logMessage(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable t) {
        Log.w(TAG, t);
    }
}
