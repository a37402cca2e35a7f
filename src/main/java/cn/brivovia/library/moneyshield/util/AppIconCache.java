/*
 * Loads icons for installed apps and APK files off the main thread and keeps them as bitmaps in an
 * LRU cache, behind one lazily created instance. loadIcon sends a cached bitmap straight to the
 * callback. On a miss it queues an IconLoadRunnable on a two-thread pool. That runnable calls back
 * into getAppIcon or getApkIcon, posts the rendered bitmap through IconLoadHandler and stores it
 * in bitmapCache.
 */
package cn.brivovia.library.moneyshield.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;

import com.ali.money.shield.sdk.cleaner.core.ApkManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppIconCache {

    public LruCache<String, Bitmap> bitmapCache;
    private PackageManager packageManager;
    public ExecutorService executor;

    /**
     * Double-checked locking; the volatile field makes an instance created by one thread visible
     * to the others.
     */
    public static AppIconCache getInstance() {
        if (instance == null) {
            synchronized (AppIconCache.class) {
                if (instance == null) {
                    instance = new AppIconCache();
                }
            }
        }
        return instance;
    }

    public static volatile AppIconCache instance;

    private AppIconCache() {
        this.executor = Executors.newFixedThreadPool(2);
        // maxMemory is in bytes, so dividing by 1024 gives KB, and a tenth of that becomes the
        // cache size. For example, a 256 MB heap gives 262144 KB and a cache of 26214.
        int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 10;
        this.bitmapCache = new BitmapLruCache(this, cacheSize);
    }

    public final void loadIcon(String path, boolean isApk, IconCallback callback) {
        Bitmap iconBitmap = getCachedBitmap(path);
        IconLoadHandler h = new IconLoadHandler(this, callback, path);

        if (iconBitmap == null) {
            // On a miss the callback is reached later through the handler, not here. Two loads of
            // the same path made before the first finishes each run their own load.
            executor.execute(new IconLoadRunnable(this, isApk, path, h));
        } else {
            callback.onIconLoaded(iconBitmap, path);
        }
    }

    final Drawable getAppIcon(String packName) {
        Drawable drawable = null;
        try {
            drawable = this.getPackageManager2().getApplicationIcon(packName);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name is logged and yields null, which the loader treats as having
            // no icon.
            StatLogger.error(e.toString());
        }
        return drawable;
    }

    final Drawable getApkIcon(String apkPath) {
        Drawable drawable = null;
        try {
            // The archive is read only when verifyApkFile reports result 7; otherwise the result
            // is null.
            if (7 == ApkManager.verifyApkFile(BrivoViaClientApplication.getUpgradedApplication(), apkPath, 1).result) {
                PackageInfo info = this.getPackageManager2().getPackageArchiveInfo(apkPath, 0);
                if (info != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    // Pointing both source dirs at the APK path lets loadIcon read resources from
                    // the archive. The packageManager field has already been set by
                    // getPackageManager2 on the line above.
                    appInfo.sourceDir = apkPath;
                    appInfo.publicSourceDir = apkPath;
                    drawable = appInfo.loadIcon(packageManager);
                }
            }
        } catch (ApkManager.VerifyApkException e) {
            StatLogger.error(e.toString());
        }
        return drawable;
    }

    /**
     * Fetched from the application on first use and reused on every later call.
     */
    private PackageManager getPackageManager2() {
        if (packageManager == null) {
            this.packageManager = BrivoViaClientApplication.getUpgradedApplication().getPackageManager();
        }
        return this.packageManager;
    }

    final Bitmap getCachedBitmap(String path) {
        return bitmapCache.get(path);
    }

    public interface IconCallback {
        void onIconLoaded(Bitmap bitmap, String path);
    }
}
