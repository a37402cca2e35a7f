package cn.brivovia.library.ipc;

/**
 * Told when {@link IPCManager} has connected to the app's other processes.
 */
public interface IPCConnectListener {
    void onConnected();
}
