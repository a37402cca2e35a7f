/*
 * Implements the cache as one stateless instance that stores nothing: reads give null, writes,
 * removals and contains give false, sizes are -1 and the key list is empty.
 */
package com.taobao.alivfssdk.cache;

import android.support.annotation.NonNull;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * The cache of a CacheManager that has no directory: it keeps nothing, so every read misses and
 * every write reports failure.
 */
public class NoOpCache extends BaseCache {

    /**
     * Created eagerly when the class loads; having no state, one instance serves all callers.
     */
    private static final NoOpCache INSTANCE = new NoOpCache();

    public static NoOpCache getInstance() {
        return INSTANCE;
    }

    /**
     * Private so getInstance is the only way to obtain it.
     */
    private NoOpCache() {
    }

    @Override
    public boolean remove(@NonNull String key, String subKey) {
        return false;
    }

    @Override
    public boolean removeAll() {
        return false;
    }

    @Override
    public <T> T get(@NonNull String key, String subKey) {
        return null;
    }

    @Override
    public <T> T get(@NonNull String key, String subKey, Class<T> clazz) {
        return null;
    }

    @Override
    public boolean put(@NonNull String key, String subKey, Object value, int ttl) {
        return false;
    }

    @Override
    public boolean contains(@NonNull String key, String subKey) {
        return false;
    }

    /**
     * Collections.emptyList is immutable, so a caller can't add to it.
     */
    @Override
    public List<String> getKeys() {
        return Collections.emptyList();
    }

    @Override
    public InputStream getStream(@NonNull String key, String subKey) {
        return null;
    }

    @Override
    public boolean putStream(@NonNull String key, String subKey, @NonNull InputStream is, int ttl) {
        return false;
    }

    @Override
    public long getSize(String key, String subKey) {
        return -1;
    }

    /**
     * Nothing to release, so closing leaves the instance usable.
     */
    @Override
    public void close() {
    }
}
