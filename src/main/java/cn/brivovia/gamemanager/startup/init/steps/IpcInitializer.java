/*
 * Connects IPC in the main process and then starts StartupInitManager. initIpc can be triggered
 * early by a webview favorite-info notification arriving through onNotify. flushPending posts a
 * ClearTaskRunnable to the event bus, but only once the shared initialized flag is true;
 * pendingList sits alongside that flag. The singleton uses double-checked locking.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.util.Log;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.framework.ipc.ConnectionListener;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.framework.ipc.IpcConnection;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.task.EventBus;
import cn.brivovia.gamemanager.startup.init.StartupInitManager;

import java.util.ArrayList;
import java.util.List;

/**
 * ipc注册
 */
public class IpcInitializer implements NotifyListener {

    /**
     * The field is volatile so that a thread passing the first null check never sees a partially
     * built instance.
     */
    private static volatile IpcInitializer instance = null;

    public static IpcInitializer getInstance() {
        if (null == instance) {
            synchronized (IpcInitializer.class) {
                if (null == instance) {
                    instance = new IpcInitializer();
                }
            }
        }
        return instance;
    }

    List<Object> pendingList = new ArrayList<Object>();
    /**
     * Volatile so that a write from any thread is seen by the unsynchronized check in flushPending
     * callers.
     */
    public volatile boolean initialized = false;

    @Override
    public void onNotify(BizMessage msg) {
        /* 收到Webview事件时提前启动IPC */
        if ("base_biz_webview_event_set_favorite_info".equals(msg.name)) {
            initIpc();
        }
    }

    /**
     * 初始化并连接IPC
     */
    public final void initIpc() {
        if (ProcessInfo.getInstance().isMainProcess()) {
            // The start time and the client are handed to InitFinishCallback. The callback is
            // replaced on every call to initIpc, even when the connection already exists.
            long t1 = System.currentTimeMillis();

            IpcClient ipcManager = IpcClient.getInstance();
            ipcManager.connectCallback = new InitFinishCallback(this, t1, ipcManager);
            Log.d("IPC#IPCManager", "init IPCManager");

            // The connection is created only once. Later calls find ipcManager.connection set and
            // skip this block.
            if (ProcessInfo.getInstance().isMainProcess() && ipcManager.connection == null) {
                ipcManager.connection = new IpcConnection(GlobalContext.getInstance().getApplication());
                IpcConnection connection = ipcManager.connection;
                connection.listener = new ConnectionListener(ipcManager);
                // A new connection that is not yet connected runs ConnectTask on its own executor.
                // If it is already connected, the listener is told at once.
                if (!connection.connected) {
                    connection.executor.execute(connection.new ConnectTask());
                } else if (connection.listener != null) {
                    connection.listener.onConnected();
                }
            }
        }

        // This runs on every call, in every process, even when the IPC block above was skipped.
        StartupInitManager.start();
    }

    /**
     * Synchronized on this instance. It does nothing until initialized is true, so calls made
     * earlier are dropped, not queued.
     */
    public final synchronized void flushPending() {
        if (initialized) {
            EventBus.getInstance().post(new ClearTaskRunnable(this));
        }
    }
}
