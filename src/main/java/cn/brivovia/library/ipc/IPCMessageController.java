package cn.brivovia.library.ipc;

import android.os.Bundle;

/**
 * Sends messages (commands with their params) to an IPC business, and hands back its reply, through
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

    /**
     * Returns the business's reply (null when there is none).
     */
    public Bundle sendMessage(Class<?> businessClass, Bundle params) {
        return IPCManager.getInstance().execute(businessClass, null, params);
    }
}
