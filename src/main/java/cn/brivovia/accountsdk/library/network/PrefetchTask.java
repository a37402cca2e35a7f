/*
 * Calls SubKeyManager's init on each run and ignores any NetworkException, so a failed warm-up
 * ends silently.
 */
package cn.brivovia.accountsdk.library.network;

import cn.brivovia.accountsdk.library.network.common.NetworkException;
import cn.brivovia.accountsdk.library.network.crypto.SubKeyManager;

/**
 * 预热任务
 */
public final class PrefetchTask implements Runnable {

    @Override
    public final void run() {
        try {
            SubKeyManager.getInstance().init();
        } catch (NetworkException ignored) {
        }
    }
}
