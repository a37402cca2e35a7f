/*
 * Holds one process-wide context and a registry of log writers keyed by alias, all guarded by the
 * class lock.
 */
package com.selberix.log;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 日志写入者的注册表，进程内唯一
 */
public final class LogManager {

    private static Context sContext;
    private static final Map<String, LogWriter> sWriters = new LinkedHashMap<String, LogWriter>();

    private LogManager() {
    }

    public static synchronized void init(Context context) {
        // Only the first non-null context is kept; later calls change nothing.
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * 按别名注册写入者；同名的旧写入者先 flush 再被替换
     */
    public static synchronized void addWriter(LogWriter writer) {
        if (writer == null) {
            return;
        }
        LogWriter old = sWriters.put(writer.getAlias(), writer);
        // Re-registering the same instance skips the flush; a replaced entry keeps its original
        // position in the insertion order.
        if (old != null && old != writer) {
            old.flush();
        }
    }
}
