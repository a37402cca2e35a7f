/*
 * Runnable that empties the pending list of the IpcInitializer it was built with, discarding
 * everything still queued there.
 */
package cn.brivovia.gamemanager.startup.init.steps;

final class ClearTaskRunnable implements Runnable {
    final IpcInitializer flow;

    ClearTaskRunnable(IpcInitializer ipcInitializer) {
        this.flow = ipcInitializer;
    }

    @Override
    public final void run() {
        for (Object item : this.flow.pendingList) {
        }
        this.flow.pendingList.clear();
    }
}
