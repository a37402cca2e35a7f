package cn.brivovia.library.stat.tracking;

/**
 * Queues one stat line: the common fields are attached, equal lines are counted together, and
 * the counts are written to storage when the line asks for it or the queue grows large.
 */
final class SubmitTask implements Runnable {
    private static final int FLUSH_SIZE = 50;
    private final StatManager manager;
    private final String line;
    private final boolean force;

    SubmitTask(StatManager manager, String line, boolean force) {
        this.manager = manager;
        this.line = line;
        this.force = force;
    }

    @Override
    public void run() {
        String key = StatManager.attachCommonFields(line);
        synchronized (manager.lock) {
            Integer count = manager.priorityCounts.get(key);
            manager.priorityCounts.put(key, count == null ? 1 : count + 1);
        }
        if (force || manager.priorityCounts.size() >= FLUSH_SIZE) {
            manager.flush();
        }
    }
}
