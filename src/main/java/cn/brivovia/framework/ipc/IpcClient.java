/*
 * Sends a request to the other process of the pair. In the core process it goes through
 * BackProcessProxy's static calls; in any other process it goes through one IpcConnection, created
 * on the first send. send returns a boolean at once and reports later through the IpcCallback,
 * while sendSync blocks until the result bundle arrives. execute, sendCommand, call and
 * sendRequest only forward to these two.
 */
package cn.brivovia.framework.ipc;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;

/**
 * 跨进程请求的入口：核心进程经BackProcessProxy发给主进程，其它进程经IpcConnection发给核心进程。
 */
public class IpcClient {

    /**
     * Built as an IpcManager so that IpcManager.getInstance can cast the shared instance.
     */
    private static final IpcClient INSTANCE = new IpcManager();

    /** 连接建立时的回调 */
    public ConnectListener connectCallback;
    public ConnectListener connectListener;
    /** 主进程到核心进程的连接，首次发送时创建 */
    public IpcConnection connection;

    public static IpcClient getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that racing first sends build a single connection. The ConnectionListener is
     * attached right after construction, so connect events reach the client's two listener fields.
     */
    private synchronized IpcConnection getConnection() {
        if (connection == null) {
            Context context = Framework.getInstance().getEnvironment().getApplicationContext();
            connection = new IpcConnection(context);
            connection.listener = new ConnectionListener(this);
        }
        return connection;
    }

    public boolean isConnected() {
        // In a non-core process, connection is still null before the first send or sendSync, so
        // this returns false.
        if (ProcessInfo.getInstance().isCoreProcess()) {
            return BackProcessProxy.isConnected();
        }
        return connection != null && connection.connected;
    }

    /**
     * 异步发送，结果通过callback返回。target is an IpcRequest, a BusinessHandler or an IPCBusiness
     * class; the receiving process creates it by name.
     */
    @SuppressWarnings("unchecked")
    public boolean send(Class<?> target, IpcCallback callback, Bundle params) {
        // The unchecked cast is erased at run time, so BusinessHandler and IPCBusiness classes
        // pass through unchanged. The receiving ProcessPipe dispatches on the type of the object
        // it creates.
        Class<? extends IpcRequest> request = (Class<? extends IpcRequest>) target;
        if (ProcessInfo.getInstance().isCoreProcess()) {
            return BackProcessProxy.send(request, callback, params);
        }
        return getConnection().send(request, callback, params);
    }

    /**
     * 同步发送并返回结果；连接不可用时结果中"ipc_error"为true
     */
    public Bundle sendSync(Class<? extends IpcRequest> target, Bundle params) {
        if (ProcessInfo.getInstance().isCoreProcess()) {
            return BackProcessProxy.sendSync(target, params);
        }
        return getConnection().sendSync(target, params);
    }

    public boolean execute(Class<? extends IpcRequest> target, IpcCallback callback, Bundle params) {
        return send(target, callback, params);
    }

    public boolean sendCommand(Class<? extends IpcRequest> target, IpcCallback callback, Bundle params) {
        return send(target, callback, params);
    }

    public boolean call(Class<? extends IpcRequest> target, IpcCallback callback, Bundle params) {
        return send(target, callback, params);
    }

    public Bundle call(Class<? extends IpcRequest> target, Bundle params) {
        return sendSync(target, params);
    }

    public Bundle sendRequest(Class<? extends IpcRequest> target, Bundle params) {
        return sendSync(target, params);
    }
}
