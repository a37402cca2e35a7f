package cn.brivovia.library.stat.tracking;

/**
 * Stats that must not wait for the next periodic upload: each record is stored through
 * {@link StatManager} and the stored stats are sent at once.
 */
public final class ImmediateStatManager {

    private static final ImmediateStatManager INSTANCE = new ImmediateStatManager();

    private ImmediateStatManager() {
    }

    public static ImmediateStatManager getInstance() {
        return INSTANCE;
    }

    public final void record(String action, String a1, String a2) {
        final StatManager manager = StatManager.getInstance();
        manager.record(action, a1, a2);
        // The record is queued first; the upload reads the store off the main thread.
        cn.brivovia.library.task.TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                manager.flush();
                manager.sendStoredStats(1);
            }
        });
    }
}
