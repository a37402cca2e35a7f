package cn.brivovia.library.storage.simpledatastorage;

/**
 * Writes the pending changes of every table to the database, then lets the next change schedule
 * a new commit.
 */
final class CommitRunnable implements Runnable {
    final SimpleDataExecutor executor;

    CommitRunnable(SimpleDataExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void run() {
        executor.mHasThreadRunning = false;
        executor.commitToDb();
    }
}
