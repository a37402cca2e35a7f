package cn.brivovia.framework.ipc;

import android.content.Context;

/**
 * The main process's connection to BackProcessProxy ({@link ForeProcessProxy}); listener is told
 * when it connects.
 */
public final class IpcConnection extends ForeProcessProxy {

    public ConnectListener listener;

    public IpcConnection(Context context) {
        super(context);
        connectListener = new ConnectListener() {
            @Override
            public void onConnected() {
                if (listener != null) {
                    listener.onConnected();
                }
            }
        };
    }
}
