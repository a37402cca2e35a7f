package cn.brivovia.library.stat;

import cn.brivovia.library.stat.tracking.StatManager;

/**
 * Technical measures (durations, counts) sent as stat lines "name`value"; force asks for the line
 * to be sent with the next flush instead of waiting for a full batch.
 */
public final class StatRecorder {

    private static final StatRecorder INSTANCE = new StatRecorder();

    public static StatRecorder getInstance() {
        return INSTANCE;
    }

    public void recordDuration(String name, long durationMillis, boolean force) {
        record(name, durationMillis, force);
    }

    public void addCount(String name, long count, boolean force) {
        record(name, count, force);
    }

    private void record(String name, long value, boolean force) {
        StatManager.getInstance().submit(name + "`" + value, force);
    }
}
