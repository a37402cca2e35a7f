package cn.brivovia.library.stat.core;

/**
 * Writes the stats counted so far to the store, then uploads every stored record.
 */
public class StatUploadTask implements Runnable {
    @Override
    public void run() {
        cn.brivovia.library.stat.tracking.StatManager manager = cn.brivovia.library.stat.tracking.StatManager.getInstance();
        manager.flush();
        // priority 1 sends the records of all priorities
        manager.sendStoredStats(1);
    }
}
