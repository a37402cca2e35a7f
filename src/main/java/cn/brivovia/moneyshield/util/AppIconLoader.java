/*
 * Turns an installed app's icon, looked up by package name, or an APK file's icon, looked up by
 * file path, into a Bitmap and keeps the Bitmaps in one process-wide LRU cache keyed by that name
 * or path. loadIcon checks the cache first. On a hit it calls the listener at once on the caller's
 * thread. On a miss it loads the Drawable on a TaskRunner thread, draws it into a Bitmap, posts
 * the result back through a Handler made on the calling thread, and only then caches it. The
 * PackageManager from the first Context seen is stored and reused for all later lookups.
 */
package cn.brivovia.moneyshield.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;

import com.ali.money.shield.sdk.cleaner.core.ApkManager;

/**
 * 应用、APK图标加载
 */
public class AppIconLoader {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built loader.
     */
    private volatile static AppIconLoader instance;

    private PackageManager packageManager;

    private LruCache<String, Bitmap> iconCache;

    /**
     * The cache budget is in kilobytes: maxMemory()/1024 gives KB, and a tenth of that is kept,
     * e.g. a 256 MB heap gives 262144 KB and a 26214 KB cache.
     */
    private AppIconLoader() {
        // Get memory class of this device, exceeding this amount will throw an
        // OutOfMemory exception.
        final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/10th of the available memory for this memory cache.
        final int cacheSize = memClass / 10;

        iconCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return bitmapSize(key, value);
            }

            // Measures in KB to match the budget, e.g. a 96x96 ARGB_8888 icon has 384 row bytes *
            // 96 rows = 36864 bytes, which counts as 36; integer division rounds down.
            protected int bitmapSize(String key, Bitmap value) {
                return (value.getRowBytes() * value.getHeight()) / 1024;
            }
        };
    }

    public static AppIconLoader getInstance() {
        if (instance == null) {
            synchronized (AppIconLoader.class) {
                if (instance == null) {
                    instance = new AppIconLoader();
                }
            }
        }

        return instance;
    }

    /**
     * 加载应用或者是Apk的图标
     *
     * @param key             包名或Apk文件路径
     * @param fromApk         是不是从Apk文件中加载图标
     */
    public void loadIcon(final Context context, final String key, final boolean fromApk, final IconLoadListener iconLoadListener) {

        Bitmap iconBuffer = getCachedIcon(key);

        // new Handler() binds to the calling thread's Looper, so on a cache miss loadIcon must be
        // called from a Looper thread, and the listener then runs on that thread.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                iconLoadListener.onIconLoaded((Bitmap) msg.obj, key);
            }
        };

        if (iconBuffer == null) {
            TaskRunner.execute(new Runnable() {
                public void run() {
                    Bitmap bitmap;

                    if (fromApk) {
                        bitmap = toBitmap(getApkIcon(context, key));
                    } else {
                        bitmap = toBitmap(getAppIcon(context, key));
                    }

                    // The result is sent before caching, so a null Bitmap (lookup failed) still
                    // reaches the listener but is never cached, and the next call for the key
                    // tries again.
                    Message message = handler.obtainMessage();
                    message.obj = bitmap;
                    handler.sendMessage(message);

                    cacheIcon(key, bitmap);
                }
            });
        } else {
            // A cache hit calls back at once, on the caller's thread, before loadIcon returns.
            iconLoadListener.onIconLoaded(iconBuffer, key);
        }
    }


    /**
     * Draws the Drawable at its intrinsic width and height onto a new ARGB_8888 Bitmap; a null
     * Drawable gives null so that failed lookups pass straight through.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Rect oldBounds = new Rect();
        drawable.copyBounds(oldBounds);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.copyBounds(oldBounds);
        return bitmap;
    }

    /**
     * A package that is not installed gives NameNotFoundException, which is logged, and null is
     * returned.
     */
    private Drawable getAppIcon(Context context, String packageName) {
        try {
            Drawable drawable = getPackageManager(context).getApplicationIcon(packageName);
            return drawable;
        } catch (PackageManager.NameNotFoundException e) {
            NgLog.warn(e.toString());
        }

        return null;
    }

    private Drawable getApkIcon(Context context, String apkPath) {
        try {
            // Archive info is read only when the verification result equals 7; any other result,
            // or a VerifyApkException, ends with null.
            if (ApkManager.verifyApkFile(context, apkPath, 1).result == 7) {
                PackageInfo packageArchiveInfo = getPackageManager(context).getPackageArchiveInfo(apkPath, 0);
                if (packageArchiveInfo != null) {
                    ApplicationInfo appInfo = packageArchiveInfo.applicationInfo;

                    // 设置APK文件路径，以便从未安装的APK中加载图标
                    appInfo.sourceDir = apkPath;
                    appInfo.publicSourceDir = apkPath;
                    // Uses the packageManager field directly; it was filled in by the
                    // getPackageManager call just above.
                    Drawable icon = appInfo.loadIcon(packageManager);
                    return icon;
                }
            }
        } catch (ApkManager.VerifyApkException e) {
            NgLog.warn(e.toString());
        }

        return null;
    }

    /**
     * Lazily stores the first Context's PackageManager; Contexts passed later are ignored once the
     * field is set.
     */
    private PackageManager getPackageManager(Context context) {
        if (packageManager == null) {
            packageManager = context.getPackageManager();
        }

        return packageManager;
    }

    /**
     * An entry already in the cache is kept, not replaced, and null is skipped because
     * LruCache.put rejects null values.
     */
    private void cacheIcon(String key, Bitmap icon) {
        Bitmap bitmap = getCachedIcon(key);

        if (bitmap == null && icon != null) {
            iconCache.put(key, icon);
        }
    }

    private Bitmap getCachedIcon(String key) {
        Bitmap bitmap = iconCache.get(key);

        return bitmap;
    }


    /**
     * Drops every cached Bitmap; later loadIcon calls reload from the PackageManager.
     */
    public void clearIconCache() {
        iconCache.evictAll();
    }

    /**
     * onIconLoaded runs on the caller's thread for a hit and through the Handler for a miss; a
     * null Bitmap means the icon could not be loaded.
     */
    public static interface IconLoadListener {

        /**
         * 加载好图标后的回调方法，回调方法如果是在非UI线程中执行，则需要handler转发
         */
        public void onIconLoaded(Bitmap iconBitmap, String key);
    }
}
