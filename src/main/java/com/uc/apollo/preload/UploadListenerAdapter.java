/*
 * Lets MediaPreload deliver statistics to an IUploadListener in the same process, passing the map
 * through and returning the listener's boolean unchanged.
 */
package com.uc.apollo.preload;

import com.UCMobile.Apollo.MediaPreload;

import java.util.HashMap;

/* package */final class UploadListenerAdapter implements MediaPreload.IStatisticUploadListener {

    final IUploadListener listener;

    UploadListenerAdapter(IUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onUpload(HashMap<String, String> stats) {
        return this.listener.onUpload(stats);
    }
}
