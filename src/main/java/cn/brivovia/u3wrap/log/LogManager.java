/*
 * Keeps one manager per process that creates named LogChannel objects and records them in a shared
 * map, guarded by synchronizing on that map. dump walks the same map to report free memory and the
 * summed character counts. The singleton is built on first use of SingletonHolder and reads its
 * callback from AppSettings, which therefore must already be set.
 */
package cn.brivovia.u3wrap.log;

import android.util.Log;

import cn.brivovia.library.util.LogTags;
import cn.brivovia.library.util.Logger;
import cn.brivovia.u3wrap.api.AppSettings;
import cn.brivovia.u3wrap.api.VoidCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志管理器
 */
public final class LogManager {
    private boolean closed = false;
    public Map<String, LogChannel> channels = new HashMap<String, LogChannel>();
    private boolean paused = false;
    private int flags = 1;
    public VoidCallback callback;

    private LogManager() {
        callback = AppSettings.getInstance().getCallback();
    }

    /**
     * 注册日志管道
     *
     * @param tag      日志模块的名称
     * @param capacity 未使用，管道容量固定为256
     * @param track    未使用
     * @return 日志管道
     */
    public final LogChannel register(String tag, int capacity, int track) {
        // Registering a tag already in the map replaces the earlier channel there; the condition
        // passed here is false in that case.
        Logger.logConditional(!channels.keySet().contains(tag), "\u91cd\u590d\u6ce8\u518c\u65e5\u5fd7\u6a21\u5757");

        LogChannel logger = null;

        if ((flags & 1) == 1) {
            // Capacity is fixed at 256 whatever the caller passes, and with bit 1 of flags clear
            // null is returned instead.
            logger = new LogChannel(tag, 256);
            synchronized (channels) {
                channels.put(tag, logger);
            }
        }

        return logger;
    }

    /**
     * 日志汇统计
     *
     * @param command 口令
     */
    public final void dump(String command) {
        Logger.setEnabled(LogTags.isTagEnabled(LogTags.waTestTag));

        Log.i(LogTags.waTestTag, command);
        //内存回显
        Log.i(LogTags.waTestTag, "\u5269\u4f59\u5185\u5b58\uff1a" + Runtime.getRuntime().freeMemory());
        //字符总量
        long l = 0;
        synchronized (channels) {
            for (LogChannel value : channels.values()) {
                l += value.bufferedBytes;
            }
        }
        Log.i(LogTags.waTestTag, "\u603b\u5b57\u7b26\u6570\uff1a" + l);
    }

    /**
     * 持有LogManager实例
     */
    public static final class SingletonHolder {
        private static final LogManager instance = new LogManager();

        public static LogManager getInstance() {
            return instance;
        }
    }
}
