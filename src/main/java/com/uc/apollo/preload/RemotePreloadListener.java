/*
 * Adapts a binder preload listener to MediaPreload's listener type and forwards each onInfo call
 * across the binder.
 */
package com.uc.apollo.preload;

import android.os.RemoteException;

import com.UCMobile.Apollo.MediaPreload;

final class RemotePreloadListener implements MediaPreload.IPreloadListener {
    final IPreloadListener remote;

    RemotePreloadListener(IPreloadListener remote) {
        this.remote = remote;
    }

    @Override
    public final void onInfo(String idx, int type, int detail) {
        try {
            // A RemoteException, for example from a listener process that has died, is swallowed,
            // so the library's callback returns normally.
            this.remote.onInfo(idx, type, detail);
        } catch (RemoteException ignore) {
        }
    }
}
