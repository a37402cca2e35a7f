/*
 * Client side of the link: it binds to BackProcessProxy and forwards requests through the static
 * remoteService. connectState (-1 not connected, 0 binding, 1 connected) picks the path. When
 * connected, calls go straight to the remote. Otherwise the work is queued on a single-thread
 * executor, whose ConnectTask binds the service, blocks on connLock until ForeConnection reports
 * the result, and then calls send again. remoteService and localPipe are static, so all instances
 * share them, while connectState, connected and reconnectPending belong to each instance and are
 * written by both ConnectTask and ForeConnection.
 */
package cn.brivovia.framework.ipc;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import cn.brivovia.library.stat.StatRecorder;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通过绑定BackProcessProxy建立进程间连接的代理
 */
public class ForeProcessProxy {

    static RemoteService remoteService;
    static RemoteService localPipe;

    Context context;
    public ConnectListener connectListener;

    /**
     * <ul>
     * <li> -1: 没连接上 </li>
     * <li> 0: 正连接中, 等待连接建立 </li>
     * <li> 1: 已经连接上了 </li>
     * </ul>
     *
     * @see #connected
     */
    int connectState = -1;

    /**
     * true: 已建立连接 false: 没有连接上。
     *
     * @see #connectState
     */
    public boolean connected = false;

    /**
     * Raised by ForeConnection when registering the local pipe fails; read and cleared only by a
     * ConnectTask that carries no request.
     */
    volatile boolean reconnectPending = false; //是否需要重连

    final Object connLock = new Object();

    public ExecutorService executor = null;

    public ForeProcessProxy(Context context) {
        this.context = context;

        // With one thread, each ConnectTask finishes its bind and wait before the next queued task
        // starts.
        executor = Executors.newSingleThreadExecutor(new IpcThreadFactory(this));
    }

    public final boolean send(Class<? extends IpcRequest> target, IpcCallback callback, Bundle params) {

        // Returns true when the work is only queued; false comes only from a direct remote call
        // that throws.
        if (connectState == 1 && remoteService != null) {
            try {
                remoteService.send(target.getCanonicalName(), params, callback);
            } catch (Throwable e) {
                return false;
            }
        } else {
            // The queued task binds first if the state is -1, or just calls send again if a bind
            // is in progress or done.
            executor.execute(new ConnectTask(target, callback, params));
        }
        return true;
    }

    public final Bundle sendSync(Class<? extends IpcRequest> target, Bundle params) {

        Bundle bundle = null;

        // Does not wait for the connection: it starts a background connect and returns an error
        // Bundle at once. While the state is 0, or is 1 with remoteService still null, neither
        // branch runs and null is returned.
        if (connectState == -1) {
            StatLogger.info("ForeProcessProxy# process pipe not connected");
            executor.execute(new ConnectTask());
            bundle = new Bundle();
            bundle.putBoolean("ipc_error", true);
        } else if (connectState == 1 && remoteService != null) {
            // A null params is replaced, so the remote side always receives a Bundle.
            if (null == params) {
                params = new Bundle();
            }
            try {
                bundle = remoteService.sendSync(target.getCanonicalName(), params);
            } catch (Throwable e) {
                bundle = new Bundle();
                bundle.putBoolean("ipc_error", true);
            }
        }
        return bundle;
    }

    /**
     * One connection object is used for every bindService call, so every callback updates this
     * instance.
     */
    ServiceConnection connection = new ForeConnection(this);

    /**
     * 建立连接的任务
     *
     */
    public final class ConnectTask implements Runnable {

        private Class target;
        private IpcCallback callback;
        private Bundle params;

        /**
         * Without a target the task only connects; with one it also sends that request once the
         * connect attempt has ended.
         */
        public ConnectTask() {
        }

        public ConnectTask(Class<? extends IpcRequest> target, IpcCallback callback, Bundle params) {
            this.target = target;
            this.callback = callback;
            this.params = params;
        }

        @Override
        public final void run() {
            switch (connectState) {
                case -1: {
                    final long timeBefore = System.currentTimeMillis();
                    // Setting 0 before binding keeps other ConnectTasks from treating the proxy as
                    // unbound while this bind is in progress.
                    connectState = 0;
                    Intent intent = new Intent(context, BackProcessProxy.class);
                    try {
                        // If bindService returns false or throws, the state is reset to -1 and the
                        // task ends without sending its request.
                        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                            connectState = -1;
                            remoteService = null;
                            localPipe = null;
                            connected = false;
                            break;
                        }

                    } catch (Exception e) {
                        connectState = -1;
                        remoteService = null;
                        localPipe = null;
                        connected = false;
                        break;
                    }
                    synchronized (connLock) {
                        // Waiting only while the state is still 0 avoids blocking after
                        // ForeConnection has already set the result and called notifyAll.
                        if (connectState == 0) {
                            try {
                                StatLogger.info("ForeProcessProxy# connTask Lock wait");
                                connLock.wait();
                            } catch (InterruptedException e) {
                            }
                            final long timeAfter = System.currentTimeMillis();
                            // Measured from before bindService until wake-up, so it includes the
                            // time spent waiting on connLock.
                            StatRecorder.getInstance().recordDuration("IPCConnDur", (timeAfter - timeBefore), false);
                        }
                    }

                    if (target != null) {
                        StatLogger.info("ForeProcessProxy# connTask run send");
                        // send checks the state again: at 1 it calls the remote, otherwise it
                        // queues another ConnectTask that tries to bind.
                        send(target, callback, params);
                    } else if (reconnectPending) {
                        // A retry is queued only for a bare connect task that was asked to
                        // reconnect; the flag is then cleared.
                        executor.execute(new ConnectTask());
                        reconnectPending = false;
                    }
                }
                break;
                // A bind is already in progress or done, so no new bind starts; only the carried
                // request, if any, is sent again.
                case 0:
                case 1:
                    if (target != null) {
                        StatLogger.info("ForeProcessProxy# connTask run send");
                        send(target, callback, params);
                    }
                    break;
            }
        }
    }
}
