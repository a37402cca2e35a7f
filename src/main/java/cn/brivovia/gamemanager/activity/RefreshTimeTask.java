/*
 * Each run calls the lock-screen page's scheduleTimeRefresh, which keeps the refresh loop going.
 */
package cn.brivovia.gamemanager.activity;

/**
 * 锁屏时间的定时刷新，每次刷新后由 scheduleTimeRefresh 再次排期
 */
final class RefreshTimeTask implements Runnable {
    final LockScreenActivity activity;

    RefreshTimeTask(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.scheduleTimeRefresh();
    }
}
