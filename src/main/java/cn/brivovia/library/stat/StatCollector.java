package cn.brivovia.library.stat;

import cn.brivovia.library.stat.tracking.StatManager;

/**
 * Collects diagnostic stat lines (state saves, leaked views, ...) into the stat queue.
 */
public final class StatCollector {

    private static final StatCollector INSTANCE = new StatCollector();

    public static StatCollector getInstance() {
        return INSTANCE;
    }

    private StatCollector() {
    }

    /**
     * A line "name`value".
     */
    public void collect(String name, String value) {
        StatManager.getInstance().recordWithTwo(name, value);
    }

    /**
     * A line "action`a1`a2".
     */
    public void record(String action, String a1, String a2) {
        StatManager.getInstance().recordWithSub(action, a1, a2);
    }
}
