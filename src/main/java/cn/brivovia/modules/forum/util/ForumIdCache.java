/*
 * Holds one process-wide set of integer id queues reached through a lazily created singleton. The
 * tids and pids queues back the two lookup methods, and all three are public so callers fill them
 * directly.
 */
package cn.brivovia.modules.forum.util;

import cn.brivovia.gamemanager.business.common.storage.cache.KVCacheManager;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class ForumIdCache {
    private static volatile ForumIdCache instance;
    public ConcurrentLinkedQueue<Integer> tids = new ConcurrentLinkedQueue<>();
    public ConcurrentLinkedQueue<Integer> pids = new ConcurrentLinkedQueue<>();
    public ConcurrentLinkedQueue<Integer> ids = new ConcurrentLinkedQueue<>();
    public static ForumIdCache getInstance() {
        // Double-checked locking. The volatile field keeps other threads from seeing a partly
        // built instance, and the lock is taken only on first creation.
        if (instance == null) {
            synchronized (KVCacheManager.class) {
                if (instance == null) {
                    instance = new ForumIdCache();
                }
            }
        }
        return instance;
    }

    public final boolean isThreadIdCached(int tid) {
        // contains scans the queue linearly and boxes the int for an equals comparison.
        return tids.contains(tid);
    }

    public final boolean isReplyIdCached(int pid) {
        return pids.contains(pid);
    }
}
