/*
 * Bridges IpcConnection's listener to the IpcClient that owns it: one connect event is passed to
 * connectCallback and then to connectListener, each only when it is set.
 */
package cn.brivovia.framework.ipc;

/**
 * Passes the connection's onConnected on to the IpcClient's connect callbacks.
 */
public final class ConnectionListener implements ConnectListener {

    private final IpcClient client;

    public ConnectionListener(IpcClient client) {
        this.client = client;
    }

    @Override
    public void onConnected() {
        if (client.connectCallback != null) {
            client.connectCallback.onConnected();
        }
        if (client.connectListener != null) {
            client.connectListener.onConnected();
        }
    }
}
