package cn.brivovia.library.ipc;

import android.os.Bundle;

/**
 * Sends one-way messages (commands with their params) to an IPC business through
 * {@link IPCManager}.
 */
public final class IPCMessageController {

    private static final IPCMessageController INSTANCE = new IPCMessageController();

    public static IPCMessageController getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return IPCManager.getInstance().isConnected();
    }

    public void sendMessage(Class<?> businessClass, Bundle params) {
        IPCManager.getInstance().execute(businessClass, null, params);
    }
}
