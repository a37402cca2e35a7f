/*
 * Connects MediaPreload to listeners that arrive as binder interfaces. Each listener is wrapped in
 * an adapter that forwards the library's callbacks across the binder to the other process.
 */
package com.uc.apollo.preload;

import com.UCMobile.Apollo.MediaPreload;

import java.util.Map;

public final class PreloadBridge {

    public static void add(String url, String idx, Map<String, String> header, IPreloadListener binder) {
        MediaPreload.Add(url, idx, header, new RemotePreloadListener(binder));
    }

    public static void setStatisticUploadListener(IStatisticUploadListener binder) {
        MediaPreload.SetStatisticUploadListener(new RemoteUploadListener(binder));
    }
}
