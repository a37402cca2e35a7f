package com.selberix.android.videorecsdk.shell;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Engine configuration read so far; dropped when a download fails.
 */
final class ConfigCacheHolder {
    static final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<String, Object>();

    private ConfigCacheHolder() {
    }
}
