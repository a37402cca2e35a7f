/*
 * Keeps one app-wide HttpProxyCacheServer that caches video in a video_cache folder under the app
 * cache directory; it is built on the first getProxy call and reused after that. deleteCache
 * prunes files in that same folder by age. Both paths lock the same object, so creating the
 * directory and pruning it never overlap.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.cache;

import android.content.Context;

import cn.brivovia.library.util.FileUtils2;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

public enum NGVideoCacheManager{

    INSTANCE;

    private static final String VIDEO_CACHE_DIR = "video_cache";
    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000, which fits in an int before it is
     * widened to long.
     */
    private static final long CACHE_FILE_EXPIRE_TIME = 24 * 60 * 60 * 1000;

    /**
     * A zero-length array used only as the lock that deleteCache and newProxy share.
     */
    private final byte[] mCacheFileOperation = new byte[0];

    private HttpProxyCacheServer proxy;

    public synchronized HttpProxyCacheServer getProxy(Context context) {
        // The method is synchronized on the enum instance, so callers that arrive at the same time
        // on first use build only one server.
        return proxy == null ? (proxy = newProxy(context)) : proxy;
    }

    public void deleteCache(Context context) {
        synchronized (mCacheFileOperation) {
            String cacheDir = context.getApplicationContext().getCacheDir()
                    + File.separator + VIDEO_CACHE_DIR;
            File file = new File(cacheDir);
            if (file.exists()) {
                FileUtils2.deleteFilesOlderThan(file, false, CACHE_FILE_EXPIRE_TIME);
            }
        }
    }

    private HttpProxyCacheServer newProxy(Context context) {
        synchronized (mCacheFileOperation) {
            String cacheDir = context.getApplicationContext().getCacheDir()
                    + File.separator + VIDEO_CACHE_DIR;
            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Caps the cache at 200L*1024*1024 = 209,715,200 bytes; the L makes the product a
            // long.
            return new HttpProxyCacheServer.Builder(context)
                    .cacheDirectory(file)
                    .maxCacheSize(200L * 1024 * 1024)
                    .build();
        }
    }
}
