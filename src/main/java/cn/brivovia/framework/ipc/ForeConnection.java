/*
 * Binding callbacks for ForeProcessProxy. On connect the binder is wrapped as a RemoteService, a
 * local ProcessPipe is registered with it, and the owner is marked connected. A failed
 * registration or a disconnect resets the shared static fields and the owner's state to not
 * connected. onServiceConnected always notifies connLock at its end, which is how a ConnectTask
 * blocked after bindService learns the outcome.
 */
package cn.brivovia.framework.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.brivovia.library.stat.StatRecorder;
import cn.brivovia.library.stat.log.StatLogger;

final class ForeConnection implements ServiceConnection {
    final ForeProcessProxy owner;

    ForeConnection(ForeProcessProxy owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        ForeProcessProxy.remoteService = RemoteService.RemoteServiceStub.asInterface(service);
        if (ForeProcessProxy.localPipe == null)
            ForeProcessProxy.localPipe = new ProcessPipe();

        try {
            // The owner is marked connected only after this succeeds; if it throws, everything is
            // reset and reconnectPending tells the next ConnectTask without a request to try
            // again.
            ForeProcessProxy.remoteService.setRemoteStub(ForeProcessProxy.localPipe);
            owner.connected = true;
            owner.connectState = 1;
            StatLogger.info("ForeProcessProxy# ServiceConnection success");

            if (owner.connectListener != null) {
                owner.connectListener.onConnected();
            }
        } catch (Throwable e) {
            owner.connectState = -1;
            ForeProcessProxy.remoteService = null;
            ForeProcessProxy.localPipe = null;
            owner.connected = false;
            owner.reconnectPending = true;
        }
        // Notified on success and on failure alike, so a ConnectTask waiting in run wakes either
        // way and reads connectState.
        synchronized (owner.connLock) {
            owner.connLock.notifyAll();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        StatLogger.info("ForeProcessProxy# onServiceDisconnected");
        owner.connectState = -1;
        ForeProcessProxy.remoteService = null;
        ForeProcessProxy.localPipe = null;
        owner.connected = false;
        // Each disconnect adds one to IPCConnFailCount; the state goes back to -1, so the next
        // send or sendSync starts a new connect.
        StatRecorder.getInstance().addCount("IPCConnFailCount", 1L, true);
    }
}
