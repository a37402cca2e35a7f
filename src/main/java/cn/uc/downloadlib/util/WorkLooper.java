/*
 * Hands out one shared background Looper: either one injected with setLooper or, failing that, the
 * looper of a HandlerThread that is started on first request and kept until quitLooper.
 */
package cn.uc.downloadlib.util;

import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 工作线程工具类
 */
public final class WorkLooper {

    public static synchronized Looper getLooper() {
        if (looper != null) {
            return looper;
        }
        if (thread == null) {
            thread = new HandlerThread(WorkLooper.class.getName());
            if (!thread.isAlive()) {
                thread.start();
            }
        }
        // HandlerThread.getLooper waits until the started thread has prepared its looper.
        return thread.getLooper();
    }

    public static synchronized void quitLooper() {
        if (looper != null) {
            looper = null;
        }
        if (thread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // quitSafely, available from API 18, lets messages already due finish; older
                // versions drop pending messages.
                thread.quitSafely();
            } else {
                thread.quit();
            }
            thread = null;
        }
    }

    public static synchronized boolean setLooper(Looper newLooper) {
        if (newLooper == null) {
            return false;
        }
        if (newLooper == Looper.getMainLooper()) {
            return false;
        }
        // Injection is refused once a worker thread exists; after quitLooper it is allowed again.
        if (thread == null) {
            looper = newLooper;
            return true;
        }
        return false;
    }

    private WorkLooper() {
    }

    private static Looper looper = null;
    private static HandlerThread thread = null;
}
