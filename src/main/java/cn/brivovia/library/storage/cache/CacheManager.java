/*
 * Clears the app's cached files and the UC web core's HTTP cache. As a ModuleCallback, execute
 * reports the clean, deletes each NINE_GAME_CACHE folder, then clears the web core cache. The
 * static clearCache and getCacheSize run the same deleting pass over the download APK folder and
 * the files cache folder, summing what FileUtils2.deleteFiles returns. put just forwards to the
 * business-layer CacheManager singleton.
 */
package cn.brivovia.library.storage.cache;

import android.content.Context;
import android.util.Log;

import cn.brivovia.framework.stat.DownloadCleanStat;
import cn.brivovia.gamemanager.system.service.UpgradeService;
import cn.brivovia.genericframework.env.PathManager;
import cn.brivovia.genericframework.basic.ModuleCallback;
import cn.brivovia.genericframework.basic.ModuleContext;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.u3wrap.core.UCCoreWrap;

import com.uc.webview.export.extension.UCCore;

import java.io.File;

/**
 * 删除缓存目录，并获取缓存目录的大小
 */
public final class CacheManager implements ModuleCallback {

    /**
     * 缓存文件夹
     */
    public enum CacheDirectory {

        /**
         * Each path joins the PathManager base path with files/cache, files/splash or
         * files/splash_res, built once when the enum class is first initialized, so the base path
         * must be set by then.
         */
        NINE_GAME_CACHE(new String[]{
                PathManager.getInstance().getBasePath() + File.separator + "files" + File.separator
                        + "cache",
                PathManager.getInstance().getBasePath() + File.separator + "files" + File.separator
                        + "splash",
                PathManager.getInstance().getBasePath() + File.separator + "files" + File.separator
                        + "splash_res"
        }),
        /**
         * UC内核缓存目录<br>
         */
        UC_CACHE(new String[]{
                PathManager.getInstance().getBasePath() + File.separator + "UCMobile"
                        + File.separator + "httpCache"
        });

        String[] paths;

        CacheDirectory(String[] paths) {
            this.paths = paths;
        }
    }

    private static int bufferSize = 1024 * 4;

    /**
     * Created eagerly at class load; getInstance always returns this one object.
     */
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps a value handed in by a page in the app's string cache for maxAgeSeconds, in the
     * database too when persist is true (the cache of the business layer's CacheManager).
     */
    public void put(String key, String value, int maxAgeSeconds, boolean persist) {
        cn.brivovia.gamemanager.business.common.storage.cache.CacheManager.getInstance()
                .putCached(key, value, maxAgeSeconds, persist);
    }

    /**
     * 清除应用缓存
     */
    @Override
    public final void execute(ModuleContext moduleContext) {

        DownloadCleanStat.reportClean(1);

        // 删除缓存文件夹
        for (String path : CacheDirectory.NINE_GAME_CACHE.paths) {
            // The result of deleteFile is ignored, so one failed folder does not stop the rest.
            FileUtils2.deleteFile(path);
        }

        // 清除内核缓存
        UCCoreWrap.clearHttpCache();
        // Any exception here is dropped so the log line is still written and execute returns
        // normally.
        try {
            UCCore.clearHttpCache();
        } catch (Exception e) {
        }

        Log.i("ModuleLoader", "clear app cache complete");
    }

    /**
     * Clears the cache folders (see getCacheSize, which deletes them while counting) and returns
     * the bytes freed.
     */
    public static long clearCache(Context context) {
        return getCacheSize(context);
    }

    /**
     * 获取缓存文件夹中的缓存大小
     *
     * @return Byte
     */
    public static long getCacheSize(Context context) {
        long result = 0L;

        // 判断 当前应用更新服务是否正在运行
        boolean b = DensityUtil.isServiceRunning(context, UpgradeService.class.getCanonicalName());

        // 更新服务未运行时才统计该文件夹
        if (!b) {
            // Reached only when isServiceRunning finds no UpgradeService, so while that service
            // runs the download APK folder is kept and adds nothing to the result.
            File downloadApkFile = AppUtil.getDownloadApkDir(context);

            result += FileUtils2.deleteFiles(downloadApkFile, false);
        }

        File bcFile = AppUtil.getFilesCacheDir(context);
        // The files cache folder is cleared every time, whatever the service state.
        result += FileUtils2.deleteFiles(bcFile, false);

        // 清除内核缓存
        UCCoreWrap.clearHttpCache();
        try {
            UCCore.clearHttpCache();
        } catch (Exception e) {
        }

        // Only the deleteFiles results are counted; the web core clearing adds nothing.
        return result;
    }
}
