/*
 * Callback that IpcConnection invokes once its connection is up.
 */
package cn.brivovia.framework.ipc;

/**
 * 进程间连接建立的监听
 */
public interface ConnectListener {

    void onConnected();
}
