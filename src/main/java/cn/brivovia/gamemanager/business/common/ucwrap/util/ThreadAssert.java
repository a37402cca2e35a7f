package cn.brivovia.gamemanager.business.common.ucwrap.util;

import android.os.Looper;

import cn.brivovia.library.stat.log.NgLog;

/**
 * Thread checks for code that must (not) run on the UI thread. A failed check is logged with the
 * caller's stack; it does not stop the caller.
 */
public final class ThreadAssert {

    private ThreadAssert() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void assertNotMainThread(String message) {
        if (isMainThread()) {
            NgLog.error(new IllegalStateException(message));
        }
    }

    public static void assertMainThread(String message) {
        if (!isMainThread()) {
            NgLog.error(new IllegalStateException(message));
        }
    }
}
