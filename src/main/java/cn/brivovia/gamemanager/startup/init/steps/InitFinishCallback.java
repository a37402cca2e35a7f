/*
 * Listens for the IPC client connection, records the connection timings in StartupTimings, then
 * finishes IPC initialization on a new thread through InitFinishRunnable.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import cn.brivovia.framework.ipc.ConnectListener;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.gamemanager.startup.init.timing.StartupTimings;

final class InitFinishCallback implements ConnectListener {
    final IpcInitializer flow;
    final long startTime;
    final IpcClient pendingRequest;

    InitFinishCallback(IpcInitializer flow, long startTime, IpcClient pendingRequest) {
        this.flow = flow;
        this.startTime = startTime;
        this.pendingRequest = pendingRequest;
    }

    @Override
    public final void onConnected() {
        StartupTimings timings = StartupTimings.getInstance();
        long time = System.currentTimeMillis() - StartupTimings.getInstance().startTime;
        // Each timing is kept only the first time it is set. Example: startup at 1000, callback
        // created at 1500 and connection at 2300 give ipcConnTime 1300 and ipcConnDur 800.
        if (timings.ipcConnTime <= 0) {
            timings.ipcConnTime = time;
        }
        StartupTimings timings2 = StartupTimings.getInstance();
        long time2 = System.currentTimeMillis() - startTime;
        if (timings2.ipcConnDur <= 0) {
            timings2.ipcConnDur = time2;
        }

        new Thread(new InitFinishRunnable(this)).start();
    }
}
