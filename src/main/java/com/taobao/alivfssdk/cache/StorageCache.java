package com.taobao.alivfssdk.cache;

import android.support.annotation.NonNull;
import android.util.LruCache;

import com.taobao.alivfssdk.fresco.cache.disk.DiskStorage;
import com.taobao.alivfssdk.fresco.cache.disk.c_2;
import com.taobao.alivfssdk.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A Cache on a DiskStorage. Each entry is stored as its expiry time (ms, 0: none) followed by the
 * payload: the serialized object, or the bytes of a stream. The last entries read or written are
 * also kept in memory, up to memMaxSize bytes.
 */
public class StorageCache extends BaseCache {
    private static final String TAG = "AVFSStorageCache";
    private static final String SUB_KEY_SEPARATOR = "\u0001";

    private final CacheManager manager;
    private final String name;
    private final DiskStorage storage;
    private final c_2 diskCache;
    private final LruCache<String, byte[]> memory;

    public StorageCache(CacheManager manager, String name, DiskStorage storage, c_2.b_2 params, int memMaxSize) {
        this.manager = manager;
        this.name = name;
        this.storage = storage;
        this.diskCache = new c_2(storage, params, com.taobao.alivfssdk.fresco.cache.common.e.a());
        this.memory = memMaxSize > 0 ? new LruCache<String, byte[]>(memMaxSize) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                return value.length;
            }
        } : null;
    }

    private static String resourceId(String key, String subKey) {
        return subKey == null ? key : key + SUB_KEY_SEPARATOR + subKey;
    }

    /** @return the payload of a live entry, or null (an expired entry is removed) */
    private byte[] readPayload(String key, String subKey) {
        String id = resourceId(key, subKey);
        try {
            byte[] entry = memory != null ? memory.get(id) : null;
            if (entry == null) {
                entry = storage.read(id);
                if (entry == null || entry.length < 8) {
                    return null;
                }
                if (memory != null) {
                    memory.put(id, entry);
                }
            }
            long expiry = ByteBuffer.wrap(entry, 0, 8).getLong();
            if (expiry != 0 && expiry < System.currentTimeMillis()) {
                remove(key, subKey);
                return null;
            }
            return Arrays.copyOfRange(entry, 8, entry.length);
        } catch (IOException ex) {
            LogUtils.wtf(TAG, ex, name, "read", id);
            return null;
        }
    }

    private boolean writePayload(String key, String subKey, byte[] payload, int ttl) {
        String id = resourceId(key, subKey);
        long expiry = ttl > 0 ? System.currentTimeMillis() + ttl * 1000L : 0;
        byte[] entry = ByteBuffer.allocate(8 + payload.length).putLong(expiry).put(payload).array();
        try {
            diskCache.write(id, entry);
            if (memory != null) {
                memory.put(id, entry);
            }
            return true;
        } catch (IOException ex) {
            LogUtils.wtf(TAG, ex, name, "write", id);
            return false;
        }
    }

    @Override
    public <T> T get(@NonNull String key, String subKey) {
        return get(key, subKey, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(@NonNull String key, String subKey, Class<T> clazz) {
        byte[] payload = readPayload(key, subKey);
        if (payload == null) {
            return null;
        }
        final ClassLoader loader = manager.getClassLoader();
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(payload)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (loader != null) {
                        try {
                            return Class.forName(desc.getName(), false, loader);
                        } catch (ClassNotFoundException ignored) {
                            // fall back to the default lookup
                        }
                    }
                    return super.resolveClass(desc);
                }
            };
            try {
                Object value = in.readObject();
                return clazz == null || clazz.isInstance(value) ? (T) value : null;
            } finally {
                in.close();
            }
        } catch (Exception ex) {
            LogUtils.wtf(TAG, ex, name, "get", key, subKey);
            return null;
        }
    }

    @Override
    public boolean put(@NonNull String key, String subKey, Object value, int ttl) {
        if (value == null) {
            return remove(key, subKey);
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return writePayload(key, subKey, bytes.toByteArray(), ttl);
        } catch (IOException ex) {
            LogUtils.wtf(TAG, ex, name, "put", key, subKey);
            return false;
        }
    }

    @Override
    public boolean remove(@NonNull String key, String subKey) {
        String id = resourceId(key, subKey);
        if (memory != null) {
            memory.remove(id);
        }
        return storage.remove(id);
    }

    @Override
    public boolean removeAll() {
        if (memory != null) {
            memory.evictAll();
        }
        storage.clearAll();
        return true;
    }

    @Override
    public boolean contains(@NonNull String key, String subKey) {
        return readPayload(key, subKey) != null;
    }

    @Override
    public List<String> getKeys() {
        Set<String> keys = new LinkedHashSet<>();
        for (String id : storage.getResourceIds()) {
            int separator = id.indexOf(SUB_KEY_SEPARATOR);
            keys.add(separator < 0 ? id : id.substring(0, separator));
        }
        return new ArrayList<>(keys);
    }

    @Override
    public InputStream getStream(@NonNull String key, String subKey) {
        byte[] payload = readPayload(key, subKey);
        return payload == null ? null : new ByteArrayInputStream(payload);
    }

    @Override
    public boolean putStream(@NonNull String key, String subKey, @NonNull InputStream is, int ttl) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return writePayload(key, subKey, bytes.toByteArray(), ttl);
        } catch (IOException ex) {
            LogUtils.wtf(TAG, ex, name, "putStream", key, subKey);
            return false;
        }
    }

    @Override
    public long getSize(String key, String subKey) {
        long size = storage.getSize(resourceId(key, subKey));
        return size;
    }

    @Override
    public void close() throws IOException {
        if (memory != null) {
            memory.evictAll();
        }
        storage.close();
    }
}
