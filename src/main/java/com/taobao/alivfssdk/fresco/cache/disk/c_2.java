package com.taobao.alivfssdk.fresco.cache.disk;

import com.taobao.alivfssdk.fresco.cache.common.e;

import java.io.IOException;
import java.util.List;

/**
 * A DiskStorage kept under a size limit: after each write the least recently written resources
 * are removed until the total fits.
 */
public class c_2 {

    /**
     * Limits of one cache.
     */
    public static class b_2 {
        /** Number of most recently written entries never evicted. */
        public final int keepRecent;
        /** Minimum age in ms before an entry may be evicted (0: any). */
        public final long minEvictionAge;
        /** Maximum total size in bytes (negative: no limit). */
        public final long maxSize;

        public b_2(int keepRecent, long minEvictionAge, long maxSize) {
            this.keepRecent = keepRecent;
            this.minEvictionAge = minEvictionAge;
            this.maxSize = maxSize;
        }
    }

    private final DiskStorage storage;
    private final b_2 params;
    private final e errorLogger;

    public c_2(DiskStorage storage, b_2 params, e errorLogger) {
        this.storage = storage;
        this.params = params;
        this.errorLogger = errorLogger;
    }

    public DiskStorage getStorage() {
        return storage;
    }

    public synchronized void write(String resourceId, byte[] data) throws IOException {
        storage.write(resourceId, data);
        trim(resourceId);
    }

    private void trim(String keep) {
        if (params.maxSize < 0) {
            return;
        }
        long total = storage.getTotalSize();
        List<String> ids = storage.getResourceIds();
        long now = System.currentTimeMillis();
        for (String id : ids.subList(0, Math.max(0, ids.size() - params.keepRecent))) {
            if (total <= params.maxSize) {
                break;
            }
            if (id.equals(keep) || now - storage.getLastModified(id) < params.minEvictionAge) {
                continue;
            }
            long size = storage.getSize(id);
            if (storage.remove(id)) {
                total -= Math.max(size, 0);
            } else {
                errorLogger.a(c_2.class, "can't evict " + id, null);
            }
        }
    }
}
