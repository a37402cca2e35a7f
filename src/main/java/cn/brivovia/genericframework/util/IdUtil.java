/*
 * Hands out ids: view ids come from the platform generator, and plain ids come from a process-wide
 * atomic counter.
 */
package cn.brivovia.genericframework.util;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 生成进程内唯一的id
 */
public class IdUtil {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    protected IdUtil() {
    }

    /**
     * 生成可用于View.setId的id
     */
    public static int generateViewId() {
        return View.generateViewId();
    }

    public static int generateId() {
        // Starts at 1 and grows by one per call, even across threads. After Integer.MAX_VALUE it
        // wraps to negative values.
        return NEXT_ID.getAndIncrement();
    }
}
