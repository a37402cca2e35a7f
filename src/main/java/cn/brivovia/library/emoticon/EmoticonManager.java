/*
 * Keeps one shared store of emoticon groups and image caches for the app, and keeps it up to date.
 * Groups are loaded from package files by loadEmoticonSet, stored under their package id's
 * hashCode, and read back by findEmoticon and the getters. When init is called with listening set,
 * refresh runs on login and on account change: it starts the zip downloads, rebuilds the collect
 * group once its list arrives, and installs a download listener that moves status and reloads each
 * finished package on a background task. Images are served from a soft-reference drawable cache,
 * then a bitmap cache, then a file decode.
 */
package cn.brivovia.library.emoticon;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.emoticon.model.EmoticonCollectManager;
import cn.brivovia.library.emoticon.model.EmoticonDownloadListener;
import cn.brivovia.library.emoticon.model.EmoticonDownloadManager;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.emoticon.packages.ChatEmoticonManager;
import cn.brivovia.library.emoticon.packages.ForumEmoticonManager;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.NGScheme;
import cn.brivovia.library.imageload.ImageLoader;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.zip.remote.RemotePackageLoader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

/**
 * 表情管理器
 */
public class EmoticonManager implements NotificationListener {
    /**
     * Maximum entry count of the bitmap cache; the drawable cache gets half of it, 64. LruCache's
     * default sizeOf counts every entry as 1.
     */
    public static final int CACHE_SIZE = 128;


    /**
     * Init is set at construction and Start by refresh. Download, Install, Ready and Exeception
     * are set by the download listener, and only Ready makes isReady return true.
     */
    private enum Status {Init, Start, Download, Install, Ready, Exeception}

    /**
     * Created lazily by getInstance, which checks for null outside and inside the class lock so
     * that only one instance is built.
     */
    private static EmoticonManager instance;

    final String TAG = EmoticonManager.class.getSimpleName();

    final boolean debugEnabled;

    /**
     * Entry count the bitmap cache is trimmed to by releaseMemory.
     */
    final int cacheKey;

    private Status status;

    /**
     * Built on the first displayImage cache miss; destroy and releaseMemory shut it down.
     */
    private EmoticonLoader emoticonLoader;
    private final ImageLoader.LoadOptions defaultOptions;

    /**
     * Groups keyed by pkgId.hashCode(). Every read and write locks on this object, because reloads
     * also run on TaskRunner threads.
     */
    private SparseArray<EmoticonGroup> emoticonSets;
    /**
     * Values are SoftReferences, so the GC may clear them; a lookup that finds a cleared or
     * recycled entry removes it.
     */
    final LruCache<String, SoftReference<Bitmap>> bitmapCache;
    final LruCache<String, SoftReference<BitmapDrawable>> drawableCache;

    /**
     * Parser that is re-initialised whenever the emoji group is loaded, through loadEmoticonSet or
     * getEmojiSet.
     */
    private EmoticonParser emojiSet;
    private EmoticonCollectManager collectStore;
    private EmoticonDownloadManager packageStore;

    /**
     * Maps an original URL to the local file name of an emoticon whose file exists. The first
     * mapping for a URL is kept, and the map is emptied by refresh and destroy.
     */
    private HashMap<String, String> localFileNames;
    private Context context;
    private boolean listening;

    private EmoticonManager() {
        status = Status.Init;
        cacheKey = 84;
        debugEnabled = BuildConfig.DEBUG;

        defaultOptions = cn.brivovia.gamemanager.business.common.media.image.ImageLoader.getDefaultOptions()
                                                                                        .setPlaceholder(R.drawable.default_icon_9u).setErrorImage(R.drawable.default_icon_9u);

        emoticonSets = new SparseArray<EmoticonGroup>();

        bitmapCache = new LruCache<String, SoftReference<Bitmap>>(CACHE_SIZE);
        drawableCache = new LruCache<String, SoftReference<BitmapDrawable>>(CACHE_SIZE / 2);

        emojiSet = new EmoticonParser();
        collectStore = EmoticonCollectManager.getInstance();
        packageStore = EmoticonDownloadManager.getInstance();

        localFileNames = new HashMap<>();
    }

    public static EmoticonManager getInstance() {
        if (instance == null) {
            synchronized (EmoticonManager.class) {
                if (instance == null) {
                    instance = new EmoticonManager();
                }
            }
        }
        return instance;
    }

    public ImageLoader.LoadOptions getImageOptions() {
        return defaultOptions;
    }

    /**
     * The context is stored for the reloads started later by the listener and notifications. With
     * listening false nothing is registered and refresh never runs, so groups load only when a
     * getter asks for them.
     */
    public void init(Context context, boolean listening) {
        this.context = context;
        this.listening = listening;
        if (listening) {
            EmoticonDownloadManager.getInstance().init(context);
            refresh();
            Framework.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
            Framework.getInstance().getEnvironment().registerNotification("base_biz_emoticon_collect_add", this);
            Framework.getInstance().getEnvironment().registerNotification("base_biz_emoticon_collect_delete", this);
            Framework.getInstance().getEnvironment().registerNotification("base_biz_emoticon_package_add", this);
            Framework.getInstance().getEnvironment().registerNotification("base_biz_emoticon_package_delete", this);
        }
    }

    public void recordFileName(EmoticonInfo bean) {
        if (bean == null) {
            return;
        }
        // Both names must be non-empty, and a URL that is already mapped keeps its earlier file
        // name.
        if (!TextUtils.isEmpty(bean.getFileName()) && !TextUtils.isEmpty(bean.getOriginalUrl()) && !localFileNames.containsKey(bean.getOriginalUrl())) {
            localFileNames.put(bean.getOriginalUrl(), bean.getFileName());
        }
    }

    /**
     * @param url 原始url
     * @return 本地路径
     */
    public String getLocalFileName(String url) {
        // With no mapping the URL itself is returned, so callers can use the result in either
        // case.
        if (localFileNames.containsKey(url)) {
            return localFileNames.get(url);
        }
        return url;
    }

    /**
     * Starts two independent loaders, one for the chat package source and one for the forum
     * source.
     */
    public void downloadZips() {
        RemotePackageLoader loader = new RemotePackageLoader(ChatEmoticonManager.getInstance());
        loader.start();

        loader = new RemotePackageLoader(ForumEmoticonManager.getInstance());
        loader.start();
    }

    private void refresh() {
        // Without a login nothing is loaded, no listener is set, and status keeps its previous
        // value.
        if (!AccountFacade.getService().isLogin()) {
            return;
        }
        downloadZips();

        status = Status.Start;
        // Mappings are cleared before the reloads below, so only files that exist after this
        // refresh get recorded again.
        localFileNames.clear();

        collectStore.loadCollectList(new DataCallback<List<EmoticonInfo>>() {
            @Override
            public void onSuccess(List<EmoticonInfo> emoticonInfos) {
                if (emoticonInfos != null) {
                    TaskRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The null pkgId is ignored, because loadEmoticonSet sets pkgId only
                            // for PackageEmoticon. Passing false drops any cached collect group
                            // and rebuilds it before the load notification goes out.
                            loadEmoticonSet(context, EmoticonType.CollectEmotion, null, false);
                            Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_emoticon_collect_load"));
                        }
                    });
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                NgLog.w(errorMessage);
            }
        });

        packageStore.setDownloadListener(new EmoticonDownloadListener() {

            // Install start time per package, keyed by pkgId.hashCode(); it is removed on install
            // completion or error.
            SparseArray<Long> startTimes = new SparseArray<Long>();

            @Override
            public void onDownloadStart(String pkgId) {
                status = Status.Download;
            }

            @Override
            public void onProgress(String pkgId, double progress) {

            }

            @Override
            public void onDownloadProgress(String pkgId, long finishSize, long totalSize, long downloadSpeed) {

            }

            @Override
            public void onPackageReady(EmoticonPackageInfo pkgInfo) {
                // Status becomes Ready even when pkgInfo is null, though a reload happens only for
                // a non-null info.
                status = Status.Ready;
                if (pkgInfo != null) {
                    final EmoticonPackageInfo info = pkgInfo;
                    TaskRunner.execute(new Runnable() {

                        @Override
                        public void run() {
                            // The three-argument overload drops the cached group for this package
                            // and rebuilds it from the newly installed files.
                            loadEmoticonSet(context, EmoticonType.PackageEmoticon, info.getPkgId());
                            Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_emoticon_package_load"));
                        }
                    });
                }
            }

            @Override
            public void onDownloadFinish(String pkgId) {

            }

            @Override
            public void onInstallStart(String pkgId) {
                status = Status.Install;
                startTimes.put(pkgId.hashCode(), System.currentTimeMillis());
            }

            void clearTask(String pkgId, int statusCode) {
                int hashCode = pkgId.hashCode();
                startTimes.remove(hashCode);
            }

            @Override
            public void onInstallComplete(String pkgId) {
                clearTask(pkgId, 200);
            }

            @Override
            public void onError(String pkgId, int statusCode, String message) {
                clearTask(pkgId, statusCode);
                // isReady stays false from here until another package reports ready.
                status = Status.Exeception;
                NgLog.w(message);
            }
        });

    }

    public boolean isReady() {
        return status == Status.Ready;
    }

    /**
     * Java monitors are reentrant, so callers already holding the emoticonSets lock, such as
     * findEmoticon and loadEmoticonSet, can call this.
     */
    protected EmoticonGroup getEmoticonSetById(int key) {
        synchronized (emoticonSets) {
            return emoticonSets.get(key);
        }
    }

    /**
     * Never loads anything. It returns null when no groups are loaded or none exists for pkgId;
     * otherwise the group's getBean decides the result.
     */
    public EmoticonBean findEmoticon(String pkgId, String text) {
        EmoticonGroup groups;
        synchronized (emoticonSets) {
            if (emoticonSets.size() > 0) {
                groups = getEmoticonSetById(pkgId.hashCode());
                if (groups != null) {
                    return groups.getBean(text);
                }
            }
        }
        return null;
    }

    /**
     * Tries the drawable cache, then the bitmap cache, then decodes the path after
     * NGScheme.FILE.crop. If decoding fails, a SoftReference to null is cached; the next bitmap
     * lookup removes it. The empty BitmapDrawable returned in that case is not cached, so a later
     * call tries the decode again.
     */
    public Drawable getDrawable(Context context, String fileName) {
        BitmapDrawable cacheDrawable = getCachedDrawable(fileName);
        if (cacheDrawable != null) {
            return cacheDrawable;
        }

        Resources res = context.getResources();
        Bitmap bitmap = getCachedBitmap(fileName);
        if (bitmap == null) {
            bitmap = decodeFile(context, NGScheme.FILE.crop(fileName));
            cacheBitmap(fileName, bitmap);
        }
        BitmapDrawable drawable;
        if (bitmap != null) {
            drawable = new BitmapDrawable(res, bitmap);
            cacheDrawable(fileName, drawable);
        } else {
            drawable = new BitmapDrawable(res);
        }
        return drawable;
    }

    private BitmapDrawable getCachedDrawable(String fileName) {
        BitmapDrawable d = null;
        // Empty names are never cached (see cacheDrawable), so they always miss.
        if (TextUtils.isEmpty(fileName)) {
            return d;
        }
        SoftReference<BitmapDrawable> softReference = drawableCache.get(fileName);
        if (softReference != null && (softReference.get()) != null) {
            d = softReference.get();
        }
        // A drawable whose bitmap was recycled is treated like a cleared reference and evicted, so
        // callers never get a recycled image.
        if (d != null && !d.getBitmap().isRecycled()) {
            return d;
        } else {
            if (softReference != null) {
                softReference.clear();
            }
            drawableCache.remove(fileName);
        }
        return null;
    }

    private Bitmap getCachedBitmap(String fileName) {
        Bitmap d = null;
        if (TextUtils.isEmpty(fileName)) {
            return d;
        }
        SoftReference<Bitmap> softReference = bitmapCache.get(fileName);
        if (softReference != null && (softReference.get()) != null) {
            d = softReference.get();
        }
        // Same rule as getCachedDrawable: recycled or collected bitmaps are evicted and reported
        // as misses.
        if (d != null && !d.isRecycled()) {
            return d;
        } else {
            if (softReference != null) {
                softReference.clear();
            }
            bitmapCache.remove(fileName);
        }
        return null;
    }

    private void cacheDrawable(String fileName, BitmapDrawable drawable) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        SoftReference<BitmapDrawable> softReference = new SoftReference<BitmapDrawable>(drawable);
        drawableCache.put(fileName, softReference);
    }

    private void cacheBitmap(String fileName, Bitmap bitmap) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(bitmap);
        bitmapCache.put(fileName, softReference);
    }


    /**
     * Returns null when the file cannot be opened, when BitmapFactory cannot decode it, or on
     * OutOfMemoryError; each failure is logged instead of thrown. The stream is closed in every
     * case.
     */
    protected Bitmap decodeFile(Context texts, String fileName) {
        InputStream stream = null;
        Bitmap bitmap = null;
        try {
            stream = new FileInputStream(fileName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, halving memory at the cost
            // of transparency.
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            bitmap = BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
            NgLog.w(e);
        } catch (OutOfMemoryError e) {
            NgLog.w(e);
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                NgLog.w(e);
            }
        }

        return bitmap;
    }

    public void displayImage(final NGImageView imageView, final String url) {
        // The cache is keyed by the full url, while the loader receives the url with
        // NGScheme.ASSETS.crop applied.
        Bitmap bitmap = getCachedBitmap(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        Application app = GlobalContext.getInstance().getApplication();
        if (emoticonLoader == null) {
            // Uses the application context, so the loader does not hold on to a caller's activity.
            emoticonLoader = new EmoticonLoader(app, this);
        }
        emoticonLoader.load(NGScheme.ASSETS.crop(url), new EmoticonLoader.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                cacheBitmap(url, bitmap);
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    public EmoticonGroup getEmoticonSet(Context context, EmoticonType emoticonType) {
        // Passing true returns an already stored group and loads from files only when none is
        // stored.
        return loadEmoticonSet(context, emoticonType, null, true);
    }

    public EmoticonGroup getPackageEmoticonSet(Context context, EmoticonType emoticonType, String pkgId) {
        return loadEmoticonSet(context, emoticonType, pkgId, true);
    }

    /** Loads the group again from its files (after a package was installed). */
    EmoticonGroup loadEmoticonSet(Context context, EmoticonType emoticonType, String pkgId) {
        return loadEmoticonSet(context, emoticonType, pkgId, false);
    }

    /**
     * Example: PackageEmoticon with pkgId "p1" and fromLocalCache false removes the group under
     * "p1".hashCode(), loads it from the bean and stores it again. Returns null for an empty
     * pkgId, or when loading throws or yields nothing; in reload mode the old group is then
     * already gone, so findEmoticon returns null for it.
     */
    public
    @Nullable
    EmoticonGroup loadEmoticonSet(Context context, EmoticonType emoticonType, String pkgId, boolean fromLocalCache) {


        // A fresh bean from the type's shared prototype, so setting pkgId never changes the bean
        // held by the enum.
        EmoticonBean bean = emoticonType.getNewInstance();
        if (emoticonType == EmoticonType.PackageEmoticon) {
            bean.setPkgId(pkgId);
        }
        if (TextUtils.isEmpty(bean.getPkgId())) {
            return null;
        }

        EmoticonGroup groups = null;
        int hashCode = bean.getPkgId().hashCode();

        // The lock covers only lookup and removal, not the file loading, so two threads loading
        // one package can both load; the later put wins.
        synchronized (emoticonSets) {
            if (fromLocalCache) {
                groups = getEmoticonSetById(hashCode);
            } else {
                if (emoticonSets.indexOfKey(hashCode) > -1) {
                    emoticonSets.remove(hashCode);
                }
            }
        }

        if (groups != null) {
            return groups;
        }

        try {
            groups = bean.loadEmoticonSet(context);
        } catch (Exception e) {
            NgLog.w(e);
        }

        if (groups != null) {
            synchronized (emoticonSets) {
                emoticonSets.put(hashCode, groups);
            }

            // Keeps the emoji parser in step with each newly loaded emoji group.
            if (emoticonType == EmoticonType.EmojiEmoicon) {
                emojiSet.init(groups);
            }
        }
        return groups;
    }

    public EmoticonParser getEmojiSet(Context context) {
        // If the emoji group cannot be loaded, the parser stays unloaded and the next call tries
        // again.
        if (!emojiSet.isLoaded()) {
            EmoticonGroup groups = getEmoticonSet(context, EmoticonType.EmojiEmoicon);
            if (groups != null) {
                emojiSet.init(groups);
            }
        }
        return emojiSet;
    }

    /**
     * Empties caches and groups, shuts the loader, and unregisters when registered in init. status
     * is left unchanged.
     */
    public void destroy() {
        drawableCache.evictAll();
        bitmapCache.evictAll();
        synchronized (emoticonSets) {
            if (emoticonSets.size() > 0) {
                emoticonSets.clear();
            }
        }
        if (emoticonLoader != null) {
            emoticonLoader.shutdown();
        }
        if (listening) {
            Framework.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this);
            Framework.getInstance().getEnvironment().unregisterNotification("base_biz_emoticon_collect_add", this);
            Framework.getInstance().getEnvironment().unregisterNotification("base_biz_emoticon_collect_delete", this);
            Framework.getInstance().getEnvironment().unregisterNotification("base_biz_emoticon_package_add", this);
            Framework.getInstance().getEnvironment().unregisterNotification("base_biz_emoticon_package_delete", this);
        }
        localFileNames.clear();
    }

    public void releaseMemory() {
        drawableCache.evictAll();
        // Drops every drawable but keeps up to the 84 most recently used bitmaps; loaded groups
        // are kept.
        bitmapCache.trimToSize(cacheKey);


        if (emoticonLoader != null) {
            emoticonLoader.shutdown();
        }
    }

    /**
     * Collect add and delete rebuild the collect group on the notifying thread; the "collect"
     * pkgId is ignored like any pkgId for non-package types. Package add and delete notifications
     * change nothing here.
     */
    @Override
    public void onNotify(Notification2 notification) {
        if ("base_biz_account_status_change".equals(notification.messageName)) {
            refresh();
        } else if ("base_biz_emoticon_collect_add".equals(notification.messageName)) {
            loadEmoticonSet(context, EmoticonType.CollectEmotion, "collect", false);
        } else if ("base_biz_emoticon_collect_delete".equals(notification.messageName)) {
            loadEmoticonSet(context, EmoticonType.CollectEmotion, "collect", false);
        } else if ("base_biz_emoticon_package_add".equals(notification.messageName)) {
        } else if ("base_biz_emoticon_package_delete".equals(notification.messageName)) {
        }
    }
}
