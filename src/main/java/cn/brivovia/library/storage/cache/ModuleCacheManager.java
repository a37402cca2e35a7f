/*
 * Deletes groups of cache directories under the module storage root and answers the framework's
 * cache-clear request. CACHE holds each group as absolute paths; clearCache runs clearAppCache,
 * which passes only the NINE_GAME_CACHE paths to FileUtils2.deleteFile, then reports to the
 * callback. The static getCacheSize walks the paths of both groups through FileUtils2.deleteFiles
 * and sums the values it returns.
 */
package cn.brivovia.library.storage.cache;

import android.content.Context;
import android.util.Log;

import cn.brivovia.genericframework.storage.ModuleStorage;
import cn.brivovia.genericframework.basic.CacheClearer;
import cn.brivovia.genericframework.basic.CacheClearCallback;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;

public class ModuleCacheManager implements CacheClearer {

    private static final String FILES_DIR = "files";
    private static final String CACHE_DIR = "cache";
    private static final String SPLASH_DIR = "splash";
    private static final String SPLASH_RES_DIR = "splash_res";
    private static final String UC_DIR = "UCMobile";
    private static final String HTTP_CACHE_DIR = "httpCache";

    private static int BUFFER_SIZE = 1024 * 4;

    @Override
    public void clearCache(CacheClearCallback callback) {
        clearAppCache();
        // Reported after the delete returns, and the result is always false whatever the deletes
        // did.
        callback.onResult(false);
    }

    public enum CACHE {
        /**
         * These strings are built once, when the enum class first loads, so ModuleStorage must
         * already give a usable root path at that moment; a later change of root is not seen.
         */
        NINE_GAME_CACHE(new String[]{
                ModuleStorage.getInstance().getRootPath() + File.separator + FILES_DIR + File.separator + CACHE_DIR,
                ModuleStorage.getInstance().getRootPath() + File.separator + FILES_DIR + File.separator + SPLASH_DIR,
                ModuleStorage.getInstance().getRootPath() + File.separator + FILES_DIR + File.separator + SPLASH_RES_DIR}),
        UC_CACHE(new String[]{
                ModuleStorage.getInstance().getRootPath() + File.separator + UC_DIR + File.separator + HTTP_CACHE_DIR});

        private String[] mPath;

        CACHE(String[] path) {
            mPath = path;
        }

        public String[] path() {
            return mPath;
        }
    }

    public void clearAppCache() {
        // Only the NINE_GAME_CACHE group is cleared here; UC_CACHE paths are left alone.
        clearDirs(CACHE.NINE_GAME_CACHE);
        Log.i("ModuleLoader", "clear app cache complete");
    }

    private void clearDirs(CACHE cache) {
        String[] fileDirs = cache.path();
        for (String path : fileDirs) {
            FileUtils2.deleteFile(path);
        }
    }

    /**
     * 清除各缓存目录下的文件，返回释放的字节数
     */
    public static long getCacheSize(Context context) {
        long freed = 0;
        // Visits every constant, UC_CACHE included, and every path in each, e.g. three paths for
        // NINE_GAME_CACHE plus one for UC_CACHE.
        for (CACHE cache : CACHE.values()) {
            for (String path : cache.path()) {
                // Each directory is handed to FileUtils2.deleteFiles with false, and its long
                // results are added into the total.
                freed += FileUtils2.deleteFiles(new File(path), false);
            }
        }
        return freed;
    }
}
