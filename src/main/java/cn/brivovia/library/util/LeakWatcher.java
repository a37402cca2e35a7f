package cn.brivovia.library.util;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;

import java.lang.ref.WeakReference;

/**
 * Debug aid: an object that should be gone (a destroyed page) is checked again a few seconds
 * later, after a garbage collection; if it is still reachable it is logged as a possible leak.
 */
public final class LeakWatcher {

    static final long CHECK_DELAY_MILLIS = 5000L;

    private LeakWatcher() {
    }

    public static void watch(Object object) {
        if (object == null) {
            return;
        }
        final WeakReference<Object> ref = new WeakReference<>(object);
        final String name = object.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(object));
        TaskExecutor.schedule(CHECK_DELAY_MILLIS, new Runnable() {
            @Override
            public void run() {
                Runtime.getRuntime().gc();
                if (ref.get() != null) {
                    StatLogger.warn("LeakWatcher# possible leak: " + name);
                }
            }
        });
    }
}
