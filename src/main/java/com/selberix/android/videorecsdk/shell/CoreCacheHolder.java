package com.selberix.android.videorecsdk.shell;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Engine cores loaded so far, by version; dropped when a download fails.
 */
final class CoreCacheHolder {
    static final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<String, Object>();

    private CoreCacheHolder() {
    }
}
