/*
 * Owns three caches kept under one directory: a file-backed cache in its "files" subdirectory, and
 * a private and a shared sqlite-backed cache. Each is a StorageCache built on first request and
 * then reused. Sizes come from a config that starts as CacheConfig.defaultConfig() and changes
 * only through setConfig's merge. A null directory puts NoOpCache in all three slots instead.
 */
package com.taobao.alivfssdk.cache;

import android.support.annotation.Nullable;

import com.taobao.alivfssdk.fresco.cache.disk.DefaultDiskStorage;
import com.taobao.alivfssdk.util.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class CacheManager implements Closeable {
    private static final String TAG = "AVFSCache";

    private final String name;
    private final File dir;

    private Cache sqlCacheShared;
    private Cache sqlCachePrivate;
    private Cache fileCache;

    private final CacheConfig config = CacheConfig.defaultConfig();

    private ClassLoader classLoader;

    public CacheManager(@Nullable String name, @Nullable File dir) {
        this.name = name;
        this.dir = dir;

        // without a directory every cache is a no-op
        if (this.dir == null) {
            NoOpCache noOpCache = NoOpCache.getInstance();
            this.sqlCacheShared = noOpCache;
            this.sqlCachePrivate = noOpCache;
            this.fileCache = noOpCache;
        }
    }

    /**
     * The name is the directory's last path element, so a dir of a/b/cache gives the name "cache";
     * a null dir gives a null name.
     */
    public CacheManager(@Nullable File dir) {
        this(dir == null ? null : dir.getName(), dir);
    }

    public Cache getFileCache() {
        if (fileCache == null) {
            // Sizes are read from the config when the cache is first created, so setConfig must
            // come before the first getter call for new sizes to apply.
            long limitSize = this.config.limitSize;
            final com.taobao.alivfssdk.fresco.cache.disk.c_2.b_2 diskCacheParams = new com.taobao.alivfssdk.fresco.cache.disk.c_2.b_2(
                    0, 0L, limitSize);
            final File dir = new File(this.dir, "files");
            final DefaultDiskStorage storage = new DefaultDiskStorage(dir, 1, com.taobao.alivfssdk.fresco.cache.common.e.a());
            final int maxSize = (int) this.config.fileMemMaxSize;
            this.fileCache = new StorageCache(CacheManager.this, "file", storage, diskCacheParams, maxSize);
        }
        return this.fileCache;
    }

    public Cache getSqlCache() {
        return this.getSqlCache(false);
    }

    public Cache getSqlCache(boolean shared) {
        Cache cache;

        // Shared and private caches live in separate fields, so each flag value gets its own
        // instance, reused until close() clears it.
        if (shared) {
            if (this.sqlCacheShared == null) {
                this.sqlCacheShared = createSqlCache(shared);
            }
            cache = this.sqlCacheShared;
        } else {
            if (this.sqlCachePrivate == null) {
                this.sqlCachePrivate = createSqlCache(shared);
            }
            cache = this.sqlCachePrivate;
        }

        return cache;
    }

    private Cache createSqlCache(boolean shared) {
        long limitSize = this.config.limitSize;
        final com.taobao.alivfssdk.fresco.cache.disk.c_2.b_2 diskCacheParams = new com.taobao.alivfssdk.fresco.cache.disk.c_2.b_2(
                0, 0L, limitSize);
        final SqliteStorage storage = new SqliteStorage(this.dir, 1, shared,
                com.taobao.alivfssdk.fresco.cache.common.e.a());
        final int maxSize = (int) this.config.sqliteMemMaxSize;
        return new StorageCache(CacheManager.this, "sql", storage, diskCacheParams, maxSize);
    }

    public CacheManager setConfig(CacheConfig config) {
        // Merging keeps the current values for the fields that the caller left negative.
        this.config.merge(config);
        return this;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public String getName() {
        return this.name;
    }

    public File getDirectory() {
        return dir;
    }

    public CacheManager setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
        return this;
    }

    public void destroy() {
        // An IOException from close() is logged instead of thrown, so the directory step after it
        // still runs.
        try {
            close();
        } catch (IOException e) {
            LogUtils.error(TAG, e);
        }
        if (dir != null) {
            File file = this.dir;
            com.taobao.alivfssdk.fresco.common.file.a_2.a(file);
        }
    }

    @Override
    public void close() throws IOException {
        // Each field is nulled after closing, so a later getter builds a fresh cache rather than
        // returning a closed one.
        if (this.fileCache != null) {
            this.fileCache.close();
            this.fileCache = null;
        }
        if (this.sqlCachePrivate != null) {
            this.sqlCachePrivate.close();
            this.sqlCachePrivate = null;
        }
        if (this.sqlCacheShared != null) {
            this.sqlCacheShared.close();
            this.sqlCacheShared = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
