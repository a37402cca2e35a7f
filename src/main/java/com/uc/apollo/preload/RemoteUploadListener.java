/*
 * Adapts a binder statistics listener to MediaPreload's upload listener type, sending each map
 * across the binder and returning the remote answer.
 */
package com.uc.apollo.preload;

import android.os.RemoteException;

import com.UCMobile.Apollo.MediaPreload;

import java.util.HashMap;

final class RemoteUploadListener implements MediaPreload.IStatisticUploadListener {

    final IStatisticUploadListener remote;

    RemoteUploadListener(IStatisticUploadListener remote) {
        this.remote = remote;
    }

    public final boolean onUpload(HashMap<String, String> stats) {
        try {
            return this.remote.onUpload(stats);
        } catch (RemoteException e) {
            // If the remote call fails, the library is told false, the same answer as a refused
            // upload.
            return false;
        }
    }
}
