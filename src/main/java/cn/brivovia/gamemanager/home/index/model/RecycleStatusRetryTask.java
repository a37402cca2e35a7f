/*
 * Delayed retry step that raises the attempt count before polling, so each retry goes out with the
 * next request number.
 */
package cn.brivovia.gamemanager.home.index.model;

final class RecycleStatusRetryTask implements Runnable {
    final RecycleStatusManager manager;

    RecycleStatusRetryTask(RecycleStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.retryCount++;
        this.manager.requestStatus();
    }
}
