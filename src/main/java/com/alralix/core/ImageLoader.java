/*
 * Provides one shared image loader over an image pipeline and a task engine. init creates both
 * from a configuration, and the display, cache and engine operations first check that init has
 * run, returning early or logging an error otherwise. Display and load calls go through
 * loadAndDisplay: it resolves a target size, builds a pipeline request, binds the target to a
 * cache key in the engine, then either serves a memory-cache hit at once or hands a LoadImageTask
 * to the engine. The lock and unlock calls hold pipeline references in two maps, one keyed by view
 * hash and one by bitmap, and stale view entries are swept from time to time.
 */
package com.alralix.core;

import util.ImageKeys;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.alralix.core.cache.memory.UriSizeCache;
import com.alralix.export.IImageLoader;
import com.alralix.export.INGImageViewAdapter;
import com.alralix.export.NGBitmapChecker;
import com.alralix.export.NGDisplayImageOptions;
import com.alralix.export.NGImageAware;
import com.alralix.export.NGImageDownloadListener;
import com.alralix.export.AlraLixConfiguration;
import com.alralix.export.NGImageLoadingListener;
import com.alralix.export.NGImageLoadingProgressListener;
import com.alralix.export.NGImageSize;
import com.alralix.export.NGLoadedFrom;
import com.alralix.export.NGSimpleImageLoadingListener;
import com.alralix.stat.StatManager;
import com.alralix.util.ImageSizeUtils;
import com.alralix.util.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 代表 imageLoader 的facade。
 */
public class ImageLoader implements IImageLoader {
    /**
     * volatile is what lets the unsynchronized first null check in getInstance see a fully
     * constructed loader that another thread published.
     */
    private static volatile ImageLoader instance;

    /**
     * Set by init and cleared by uninit; methods that reach it without an isInitialized guard
     * depend on init having run.
     */
    private ImagePipeline imagePipeline;

    /**
     * Stands in for a null listener in loadAndDisplay, so the callbacks there can be invoked
     * without null checks.
     */
    private final NGImageLoadingListener defaultListener = new NGSimpleImageLoadingListener();

    /**
     * Non-null exactly while the loader is initialized; isInitialized tests this field alone.
     */
    private AlraLixConfiguration configuration;
    private ImageLoaderEngine engine;

    /**
     * Holds URIs that were loaded into targets with no positive width and height.
     * lockBitmap(ImageView, String) checks it to decide whether to try getMaxMatchingValues when
     * the size-specific lookup misses.
     */
    private UriSizeCache recentUris = new UriSizeCache(20); // 最近加载的 count

    /**
     * Maps an ImageView's hashCode to a ViewImageRef. Entries are added by lockView and lockBitmap
     * and removed by unlockBitmap or by the stale sweep, which closes each entry's reference when
     * it removes it.
     */
    Map viewImageRefs = new ConcurrentHashMap(20);
    /**
     * Maps a Bitmap object to the pipeline reference taken by lockBitmap(Bitmap);
     * unlockBitmap(Bitmap) removes and closes it.
     */
    private Map bitmapImageRefs = new ConcurrentHashMap(10);

    /**
     * 返回{@link ImageLoader}的单例
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            // Double-checked locking: only the first callers contend for the class lock, and the
            // second null check stops two threads that both passed the first check from creating
            // two instances.
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 设置日志开关
     */
    @Override
    public void setLogSwitch(boolean enable) {
        // Both branches write the same "AlraLix" string and differ only in the level (VERBOSE when
        // enabled, ASSERT when disabled) and in the Logger switches.
        if (enable) {
            com.facebook.c.e.b_2.a().a = "AlraLix";
            com.facebook.c.e.b_2.a().b = android.util.Log.VERBOSE;
            Logger.setLogEnabled(true);
            Logger.setDebugEnabled(true);
        } else {
            com.facebook.c.e.b_2.a().a = "AlraLix";
            com.facebook.c.e.b_2.a().b = android.util.Log.ASSERT;
            Logger.setLogEnabled(false);
            Logger.setDebugEnabled(false);
        }
    }

    /**
     * Protected so outside code goes through getInstance and shares one instance.
     */
    protected ImageLoader() {
    }

    /**
     * Initializes ImageLoader instance with configuration.
     * If configuration was set before ( {@link #isInitialized()} == true) then this method throws.<br />
     * To force initialization with new configuration you should {@linkplain #uninit() destroy ImageLoader} at first.
     *
     * @param configuration {@linkplain AlraLixConfiguration ImageLoader configuration}
     * @throws IllegalArgumentException if <b>context</b> or <b>configuration</b> is null, or ImageLoader is already initialized
     */
    @Override
    public synchronized void init(Context context, AlraLixConfiguration configuration) {
        // A null context or configuration is rejected before any state changes, so a failed call
        // leaves the loader uninitialized.
        if (context == null || configuration == null) {
            throw new IllegalArgumentException("ImageLoader mConfiguration can not be initialized with null");
        }
        if (this.configuration == null) {
            Logger.info("Initialize ImageLoader with mConfiguration", new Object[0]);
            // The pipeline factory has to be initialized before getInstance() can hand back the
            // pipeline on the next line.
            ImagePipelineFactory.initialize(context);
            imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
            engine = new ImageLoaderEngine(configuration);
            // configuration is assigned only after the pipeline and engine exist, so isInitialized
            // turns true only once both are usable.
            this.configuration = configuration;
            UrlConnectionRegistry.register(configuration.urlConnectionCreator);
        } else {
            // A second init without uninit always throws, even when the configuration is the same;
            // the first configuration stays in force.
            throw new IllegalArgumentException("Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new mConfiguration call ImageLoader.uninit() at first.");
        }
    }

    /**
     * Releases the image pipeline, stops the engine and drops the configuration.
     */
    @Override
    public synchronized void uninit() {
        Logger.info("Destroy ImageLoader", new Object[0]);
        imagePipeline = null;
        // The pipeline reference is nulled before the factory shuts down, so this loader keeps no
        // handle to a pipeline that is shutting down.
        ImagePipelineFactory.shutDown();
        if (engine != null) {
            // stop() runs while configuration is still non-null; its isInitialized guard would
            // make it return without shutting the executors down if configuration were cleared
            // first.
            stop();
            engine = null;
        }
        configuration = null;
    }

    /**
     * Every guarded public method depends on this check; init sets configuration and uninit clears
     * it.
     */
    private final boolean isInitialized() {
        return this.configuration != null;
    }

    /**
     * Adds display image task to execution pool. Image will be set to ImageAware when it's turn.<br />
     * <b>NOTE:</b> {@link #init(Context,AlraLixConfiguration)} method must be called before this method call
     *
     * @param uri           Image URI
     * @param imageAware    {@linkplain NGImageAware Image aware view} which should display image
     * @param options       {@linkplain NGDisplayImageOptions Options} for image decoding and displaying. If <b>null</b> - default display image options
     *                      from mConfiguration will be used.
     * @param listener      {@linkplain NGSimpleImageLoadingListener Listener} for image loading process.
     * @param progressListener {@linkplain NGImageLoadingProgressListener
     *                         Listener} for image loading progress.
     */
    private void loadAndDisplay(String uri, NGImageAware imageAware, NGDisplayImageOptions options, NGImageLoadingListener listener, NGImageLoadingProgressListener progressListener) {
        // Null arguments fall back to the shared no-op listener and to the configuration's default
        // options, so everything below can assume both are present.
        if (listener == null) listener = defaultListener;
        if (options == null) options = configuration.defaultDisplayImageOptions;
        View view = imageAware.getWrappedView();
        //获取资源Resource
        Resources res;
        // Placeholder drawables come from the view's Resources when a view is wrapped.
        // SizedUriAware targets from loadBitmap and downloadImage may have no view, and then the
        // configuration's Resources are used.
        if (view != null && view.getResources() != null) {
            res = view.getResources();
        } else {
            res = configuration.resources;
        }
        // An empty URI never reaches the pipeline. The old bound task is cancelled, the empty-URI
        // image (or null) is set, and onLoadingComplete fires at once with a null bitmap.
        if (TextUtils.isEmpty(uri)) {//1
            engine.cancelTask(imageAware);
            listener.onLoadingStarted(uri, view);
            if (options.shouldShowImageForEmptyUri()) {
                // A custom displayer gets the bitmap form of the empty-URI image, labelled
                // DISC_CACHE. With the default displayer, or when no bitmap is available, the
                // drawable form is set directly.
                if (!options.isDefaultDisplayer()) {//2
                    Bitmap bmp = options.getBitmapOnEmptyUri(res);
                    if (bmp != null) {//3
                        //显示图片
                        options.getDisplayer().display(bmp, imageAware, NGLoadedFrom.DISC_CACHE);

                    } else {
                        imageAware.setImageDrawable(options.getDrawableOnEmptyUri(res));
                    }
                } else {
                    imageAware.setImageDrawable(options.getDrawableOnEmptyUri(res));
                }
            } else {
                imageAware.setImageDrawable(null);
            }
            listener.onLoadingComplete(uri, view, null);
            return;
        } else {
            // Only targets without a positive width and height are recorded. For example, a view
            // not yet laid out (0x0) adds its URI once; the contains check prevents duplicates.
            if (imageAware.getWidth() > 0 && imageAware.getHeight() > 0) {
                //尺寸有效，无需记录
            } else {
                if (!recentUris.contains(uri)) {
                    recentUris.add(uri);
                }
            }
        }
        // The same resolver with the configured maximum is used in lockBitmap(ImageView, String),
        // so both build requests for the same size and hit the same memory-cache entry.
        NGImageSize targetSize = ImageSizeUtils.resolveTargetSize(imageAware, configuration.getMaxImageSize()); // get source image size
        // The animation flag comes from the view only when it implements INGImageViewAdapter; any
        // other view, or no view, passes false.
        com.facebook.imagepipeline.j.a_2 request = buildImageRequest(uri, targetSize, view instanceof INGImageViewAdapter?(((INGImageViewAdapter)view).isAnimatedImage()):false);
        // 设置请求Opt
        request.l = options.getImageRequestOpt();
        // 设置pageRes环境，供解码的时候识别BitmapRegionDecoder是否可用
        if (view != null && view.getContext() != null) {
            // The view's Context is attached only when present, so targets without a view leave
            // this request field as it is.
            request.m = view.getContext();
        }
        // The key combines the URI and the resolved size. Binding it before loading starts ties
        // the target to this request, and a later request for the same target rebinds it.
        String key = ImageKeys.generateKey(uri, targetSize);
        //关联imageAware和image
        engine.bindTask(imageAware, key);
        listener.onLoadingStarted(uri, view);

        // The evictions run before the memory lookup below, so an option that disables memory
        // caching also turns the lookup into a miss and forces a fresh load.
        if (!options.isCacheInMemory()) {
            imagePipeline.evictFromMemoryCache(Uri.parse(uri));
        }
        if (!options.isCacheOnDisk()) {
            imagePipeline.evictFromDiskCache(request);
        }

        Bitmap bmp = null;
        // A non-null result is a memory hit and is closed in the finally block on every path
        // through the hit branch.
        com.facebook.c.g.a_2 imgRef = imagePipeline.getImageFromBitmapMemoryCache(request);
        if (imgRef != null) { //命中
            try {
                // A memory hit is recorded as a duration of 1 under the same key that the loading
                // path uses.
                StatManager.getInstance().recordValue("NGILDur", 1L, false);
                if (Logger.isDebugEnabled()) {
                    Logger.debug("NGLoadAndDisplayImageTask tickcount=1 uri=" + request.b, new Object[0]);
                }
                //需要执行PostProcess过程
                if (options.shouldPostProcess()) {
                    // Post-processing on a hit reuses the display-task shape of the loading path.
                    // With sync loading it runs on the calling thread; otherwise it runs on the
                    // engine's cached-image executor, which ensureExecutors prepares first.
                    LoadAndDisplayTask displayTask = new LoadAndDisplayTask(uri, imageAware, targetSize, key, options, listener, progressListener);
                    PostProcessTask postProcessTask = new PostProcessTask(this.engine, imgRef, displayTask, resolveHandler(options));
                    if (options.isSyncLoading()) {
                        postProcessTask.run();
                    } else {
                        engine.ensureExecutors();
                        engine.cachedTaskExecutor.execute(postProcessTask);
                    }
                } else {
                    //不需要后处理，直接显示图片
                    com.facebook.imagepipeline.g.c_2 image = (com.facebook.imagepipeline.g.c_2) imgRef.a();
                    // Two result types are handled. The first yields its bitmap field to the
                    // configured displayer, labelled MEMORY_CACHE. The second gets a drawable
                    // built by the pipeline factory's animated drawable factory. Any other type
                    // sets nothing, and bmp stays null.
                    if (image instanceof com.facebook.imagepipeline.g.d) {
                        bmp = ((com.facebook.imagepipeline.g.d) image).a_5;
                        options.getDisplayer().display(bmp, imageAware, NGLoadedFrom.MEMORY_CACHE);
                    } else if (image instanceof com.facebook.imagepipeline.g.a_2) {
                        // 加入对动画支持
                        com.facebook.imagepipeline.a.a.p view2 = ((com.facebook.imagepipeline.g.a_2) image).c();
                        // For the second type the drawable is set directly on the target and
                        // bypasses the displayer, unlike the first type.
                        Drawable drawable2 = ImagePipelineFactory.getInstance().getAnimatedDrawableFactory().a(view2);
                        imageAware.setImageDrawable(drawable2);
                        // 获取到第一帧的bitmap
                        com.facebook.c.g.a_2 _animCachedImage = view2.a();
                        // The first-frame reference is closed right after its bitmap is read, so
                        // only the Bitmap object reaches the listener and no reference is kept
                        // here.
                        if (_animCachedImage != null) {
                            bmp = (Bitmap) _animCachedImage.a();
                            _animCachedImage.close();
                        }
                    }
                    // lockView runs before imgRef is closed in the finally block, so a locked view
                    // keeps its own stored reference after this method lets go of imgRef.
                    getInstance().lockView(view, imgRef);
                    // This runs even when bmp is null, so on a hit of neither handled type the
                    // listener still sees completion, with a null bitmap.
                    listener.onLoadingComplete(uri, view, bmp);

                }
            } finally {
                imgRef.close();
            }
        } else {

            // On a miss, the loading image is shown first (bitmap through a custom displayer,
            // drawable otherwise). Without it, isResetViewBeforeLoading clears the target, and if
            // neither option is set the old image stays until the load finishes.
            if (options.shouldShowImageOnLoading()) {
                // 显示加载中..
                if (!options.isDefaultDisplayer()) {
                    Bitmap loadBmp = options.getBitmapOnLoading(res);
                    if (loadBmp != null) {
                        options.getDisplayer().display(loadBmp, imageAware, NGLoadedFrom.DISC_CACHE);
                    } else {
                        imageAware.setImageDrawable(options.getDrawableOnLoading(res));
                    }
                } else {
                    imageAware.setImageDrawable(options.getDrawableOnLoading(res));
                }
            } else if (options.isResetViewBeforeLoading()) {
                imageAware.setImageDrawable(null);
            }
            LoadAndDisplayTask displayTask = new LoadAndDisplayTask(uri, imageAware, targetSize, key, options, listener, progressListener);
            // resolveHandler returns null for sync loading, so a synchronous task has no handler
            // to post to and runs fully inside run().
            LoadImageTask loadImageTask = new LoadImageTask(engine, displayTask, resolveHandler(options), request);
            // Sync loading runs the task on the calling thread, which lets loadBitmapSync read the
            // result as soon as loadBitmap returns; otherwise the engine queues it.
            if (options.isSyncLoading()) {
                loadImageTask.run();
            } else {
                engine.submit(loadImageTask);
            }
        }
    }

    private static com.facebook.imagepipeline.j.a_2 buildImageRequest(String uri, NGImageSize imageSize, boolean enableAnimCache) {
        // The resource test on uri2 decides whether the string carries a numeric id after a
        // "drawable" prefix or is passed on as is.
        Uri uri2 = Uri.parse(uri);
        boolean drawableR = com.facebook.c.l.e.g(uri2);
        if (imageSize == null) {
            imageSize = new NGImageSize(0, 0);
        }
        com.facebook.imagepipeline.j.b_2 b;
        if (drawableR) {
            String resClassScheme = String.format("%s://", "drawable");
            String resPathScheme = String.format("%s:/", "drawable");

            int resId = 0;
            String resIdText = "";
            if (uri.contains(resClassScheme)) {
                resIdText = uri.replace(resClassScheme, "");
                resId = Integer.parseInt(resIdText);
            } else if (uri.contains(resPathScheme)) {
                resIdText = uri.replace(resPathScheme, "");
                resId = Integer.parseInt(resIdText);
            }

            // The request is rebuilt from scheme "drawable" with the plain id as path, so both
            // accepted spellings end up as the same request URI.
            Uri.Builder builder = new Uri.Builder();
            Uri drawableUri = builder.scheme("drawable")
                    .path(String.valueOf(resId))
                    .build();

            b = com.facebook.imagepipeline.j.b_2.a(drawableUri);
            b.b = com.facebook.imagepipeline.j.a_2.b_2.FULL_FETCH;
        } else {
            b = com.facebook.imagepipeline.j.b_2.a(uri2);
            b.b = com.facebook.imagepipeline.j.a_2.b_2.FULL_FETCH;
        }

        // A size is attached only when at least one dimension is nonzero. A null size was replaced
        // by 0x0 above, so isCacheInDisk's null request carries no size.
        if (imageSize.getWidth() != 0 || imageSize.getHeight() != 0) {
            b.d = new com.facebook.imagepipeline.d.d(imageSize.getWidth(), imageSize.getHeight());
        }
        com.facebook.imagepipeline.d.b_2 cb = com.facebook.imagepipeline.d.a_2.b();
        // The flag set on cb is the inverse of enableAnimCache, and the options built from cb are
        // attached before the request is built.
        cb.d = !enableAnimCache;
        b.e_3 = cb.a();
        return b.a();
    }

    /**
     * Adds display image task to execution pool. Image will be set to the view when it's turn.<br />
     * <b>NOTE:</b> {@link #init(Context,AlraLixConfiguration)} method must be called before this method call
     *
     * @param uri                 Image URI (i.e. "http://images.example/image.png", "file:///mnt/sdcard/image.png")
     * @param imageAware          {@link ImageView} which should display image
     * @param options             {@linkplain NGDisplayImageOptions Options} for image decoding and displaying. If <b>null</b> - default display image options
     *                            from mConfiguration will be used.
     * @param loadingListener     {@linkplain NGSimpleImageLoadingListener Listener} for image loading process.
     * @param loadingProgressListener {@linkplain NGImageLoadingProgressListener
     *                            Listener} for image loading progress.
     */
    @Override
    public void displayImage(String uri, ImageView imageAware, NGDisplayImageOptions options, NGImageLoadingListener loadingListener, NGImageLoadingProgressListener loadingProgressListener) {
        // Before init this only logs an error: no listener is called and the view is left
        // unchanged.
        if (!isInitialized()) {
            Logger.error("ImageLoader must be init with mConfiguration before using");
        } else {
            // Each call wraps the ImageView in a new ViewAware; the engine's bind and cancel calls
            // are expected to treat two wrappers of the same view as the same target.
            loadAndDisplay(uri, new ViewAware(imageAware), options, loadingListener, loadingProgressListener);
        }
    }

    /**
     * Adds load image task to execution pool. Image will be returned with the loading listener.
     *
     * @param uri                 Image URI (i.e. "http://images.example/image.png", "file:///mnt/sdcard/image.png")
     * @param targetSize          Size for {@link Bitmap} which will be returned. If <b>null</b> - max image size from mConfiguration will be used.
     * @param options             {@linkplain NGDisplayImageOptions Options} for image decoding and scaling. If <b>null</b> - default display image options
     *                            from mConfiguration will be used.
     * @param loadingListener     {@linkplain NGSimpleImageLoadingListener Listener} for image loading process.
     * @param loadingProgressListener {@linkplain NGImageLoadingProgressListener
     *                            Listener} for image loading progress.
     *                            <br />
     *                            <b>NOTE:</b> {@link #init(Context,AlraLixConfiguration)} method must be called before this method call
     */
    @Override
    public void loadBitmap(String uri, NGImageSize targetSize, NGDisplayImageOptions options, NGImageLoadingListener loadingListener, NGImageLoadingProgressListener loadingProgressListener) {
        if (!isInitialized()) {
            Logger.error("ImageLoader must be init with mConfiguration before using");
        } else {
            // A null size falls back to the configured maximum. SizedUriAware then reports that
            // size, so resolveTargetSize in loadAndDisplay gets positive dimensions whenever the
            // maximum has them.
            if (targetSize == null) {
                targetSize = configuration.getMaxImageSize();
            }
            if (options == null) {
                options = configuration.defaultDisplayImageOptions;
            }

            // The target has no view, so loadAndDisplay skips the view-only steps and the result
            // reaches the caller only through the listener.
            NGImageAware imageAware = new SizedUriAware(uri, targetSize);
            loadAndDisplay(uri, imageAware, options, loadingListener, loadingProgressListener);
        }
    }

    /**
     * Load image synchronously, Image will be returned as {@link Bitmap}.
     *
     * @param uri        Image URI (i.e. "http://images.example/image.png", "file:///mnt/sdcard/image.png")
     * @param targetSize Size for {@link Bitmap} which will be returned
     * @param options    {@linkplain NGDisplayImageOptions Options} for image decoding and scaling. If <b>null</b> - default display image options
     *                   from mConfiguration will be used.
     * @return {@link Bitmap} Result bitmap
     */
    @Override
    public Bitmap loadBitmapSync(String uri, NGImageSize targetSize, NGDisplayImageOptions options) {
        // Returns null both before init and when loading gives no bitmap, so a null result doesn't
        // tell the two apart.
        if (!isInitialized()) {
            Logger.error("ImageLoader must be init with mConfiguration before using");
            return null;
        }
        if (options == null) {
            options = configuration.defaultDisplayImageOptions;
        }
        // 同步加载
        options = new NGDisplayImageOptions.Builder().cloneFrom(options).syncLoading(true).build();

        // The capture listener is filled in during loadBitmap, because sync loading runs every
        // task on this thread with no handler. If onLoadingComplete is never called, bitmap stays
        // null.
        BitmapCapture capture = new BitmapCapture();
        loadBitmap(uri, targetSize, options, capture, null);
        return capture.bitmap;
    }

    /**
     * 此callback用于捕获图像。
     */
    static final class BitmapCapture extends NGSimpleImageLoadingListener {
        /**
         * Written only by onLoadingComplete and read by loadBitmapSync after the call returns.
         */
        Bitmap bitmap;

        /**
         * The private constructor limits creation to ImageLoader, which makes one per
         * loadBitmapSync call.
         */
        private BitmapCapture() {
        }

        @Override
        public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Only the last completion is kept; failure callbacks are inherited no-ops and leave
            // the field null.
            bitmap = loadedImage;
        }
    }

    /**
     * download指定的Uri
     *
     * @param uri
     * @param maxImageSize
     * @param downloadListener
     */
    @Override
    public void downloadImage(String uri, NGImageSize maxImageSize, NGImageDownloadListener downloadListener) {
        if (!isInitialized()) {
            Logger.error("ImageLoader must be init with mConfiguration before using");
            return;
        }

        // A null size falls back to the configured maximum; the same size is used for the disk
        // request and for the display task.
        if (maxImageSize == null) {
            maxImageSize = configuration.getMaxImageSize();
        }
        // The request carries the size and the animation flag false, which is the same request
        // isCacheInMemory would build for that size.
        com.facebook.imagepipeline.j.a_2 request = buildImageRequest(uri, maxImageSize, false);
        File _file = imagePipeline.fetchImageFromDiskCache(request);
        if (_file != null && _file.exists()) {
            if (downloadListener != null) {
                downloadListener.onDownloadComplete("file://" + _file.getAbsolutePath());
            }
            return;
        }

        // downloadOnly is set on a copy of the default options, so the task is told not to display
        // anything.
        NGDisplayImageOptions options = new NGDisplayImageOptions.Builder()
                .cloneFrom(configuration.defaultDisplayImageOptions)
                .downloadOnly(true)
                .build();

        NGImageAware imageAware = new SizedUriAware(uri, maxImageSize);

        // The key uses the size resolved from the target, while the task below gets maxImageSize
        // unchanged. With positive configured sizes the two match, because SizedUriAware reports
        // maxImageSize.
        NGImageSize level = ImageSizeUtils.resolveTargetSize(imageAware, configuration.getMaxImageSize());
        String key = ImageKeys.generateKey(uri, level);
        engine.bindTask(imageAware, key);

        // The completion adapter goes in the loading-listener slot and the failure adapter in the
        // progress-listener slot, and both wrap the same downloadListener.
        LoadAndDisplayTask displayTask = new LoadAndDisplayTask(uri, imageAware, maxImageSize, key, options,
                new DownloadCompleteListener(this, downloadListener),
                new DownloadFailListener(this, downloadListener)
        );
        LoadImageTask loadImageTask = new LoadImageTask(engine, displayTask, resolveHandler(options), request);
        // Downloads are always queued on the engine, never run synchronously, even when the
        // default options ask for sync loading.
        engine.submit(loadImageTask);
    }

    /**
     * 清除指定的UriForDownLoad/ImageSize 对应的内存Cache
     * 注意,这个方法既不会清除mView2ImageRef,mBitmap2ImageRef关联的,也不会清除recentUris对应的
     *
     * @param uri
     * @param imageSize
     */
    @Override
    public void removeMemoryCache(String uri, NGImageSize imageSize) {
        if (!isInitialized()) {
            return;
        }
        // imageSize is not used: eviction goes by the parsed URI alone.
        imagePipeline.evictFromMemoryCache(Uri.parse(uri));
    }

    /**
     * 清除没有被lock的Cache
     * 注意,这个方法既不会清除mView2ImageRef,mBitmap2ImageRef关联的,也不会清除recentUris对应的
     */
    @Override
    public void trimMemoryCache() {
        if (!isInitialized()) {
            return;
        }
        // Per the method comment, trimming leaves both lock maps and recentUris unchanged, so
        // locked references survive it.
        imagePipeline.trimBitmapMemoryCache();
    }

    /**
     * 清除内存Cache
     * 注意，该方法会清除掉所有的已加载内存中的数据，可能导致所有正在显示的图片界面在滑动的时候出现重复加载。
     * 所以请谨慎使用这个接口。它出现的目的仅仅是在内存极其紧张的情况下清除内存中已经显示过的图片
     */
    @Override
    public void clearMemoryCache() {
        if (!isInitialized()) {
            return;
        }
        // Both lock maps still hold their references after this call; only the pipeline's memory
        // caches are cleared.
        imagePipeline.clearMemoryCaches();
    }

    /**
     * 同步方法,查询指定的UriForDownLoad是否在磁盘缓存
     *
     * @param uri
     * @return
     */
    @Override
    public boolean isCacheInDisk(String uri) {
        if (!isInitialized()) {
            return false;
        }
        // The request carries no size (null becomes 0x0) and the animation flag false, so the
        // question is asked only by URI.
        com.facebook.imagepipeline.j.a_2 request = buildImageRequest(uri, null, false);
        com.facebook.d.d promise = imagePipeline.isInDiskCache(request);
        // True needs a non-null result whose a() value is Boolean true; any other case is false.
        return (promise != null && (Boolean) promise.a());
    }

    /**
     * 返回给定uri的文件
     */
    @Override
    public File getDiskCacheFile(String uri) {
        // Unlike most methods here, this one has no init check and passes the raw string straight
        // to the pipeline.
        return imagePipeline.fetchImageFromDiskCache(uri);
    }

    /**
     * Clear disk cache.
     */
    @Override
    public void clearDiskCache() {
        if (!isInitialized()) {
            return;
        }
        imagePipeline.clearDiskCaches();
    }

    /**
     * Cancels the task of loading and displaying image for incoming <b>imageView</b>.
     *
     * @param imageView {@link ImageView} for which display task will be cancelled
     */
    @Override
    public void cancelDisplayTask(ImageView imageView) {
        if (!isInitialized()) {
            return;
        }
        // A fresh ViewAware wraps the view, the same way displayImage does, so the engine can find
        // the task bound for that view.
        engine.cancelTask(new ViewAware(imageView));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isRunning() {
        if (!isInitialized()) {
            return false;
        }
        // Running is the negation of the engine's paused flag, which pause and resume toggle.
        return !engine.paused.get();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void pause() {
        if (!isInitialized()) {
            return;
        }
        // Only the flag is set here. Work that honours the pause waits on engine.pauseLock until
        // resume notifies it.
        engine.paused.set(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void resume() {
        if (!isInitialized()) {
            return;
        }
        // The flag is cleared before notifyAll, so any thread woken on pauseLock sees paused as
        // false when it checks again.
        engine.paused.set(false);
        // notifyAll can only be called while holding the pauseLock monitor, and it wakes every
        // thread waiting on it.
        synchronized (engine.pauseLock) {
            engine.pauseLock.notifyAll();
        }
    }

    /**
     * 终止线程池
     */
    @Override
    public void stop() {
        if (!isInitialized()) {
            return;
        }
        // Only executors the loader created itself are shut down; an executor supplied through the
        // configuration (customExecutor flags) is left running for its owner.
        if (!engine.configuration.customExecutor) {
            ((ExecutorService) engine.taskExecutor).shutdownNow();
        }
        if (!engine.configuration.customExecutorForCachedImages) {
            ((ExecutorService) engine.cachedTaskExecutor).shutdownNow();
        }
        // Clearing cacheKeys drops every target-to-key binding made by bindTask, so no earlier
        // binding survives stop.
        engine.cacheKeys.clear();
    }

    /**
     * @return true when the bitmap memory cache already has a cached version of the {@link Bitmap} for the
     * given uri and size.
     */
    @Override
    public boolean isCacheInMemory(String uri, NGImageSize imageSize) {
        if (!isInitialized()) {
            return false;
        }
        com.facebook.imagepipeline.j.a_2 request = buildImageRequest(uri, imageSize, false);
        // The size is part of the request, so for the same URI the result can differ between
        // sizes.
        return imagePipeline.isInBitmapMemoryCache(request);
    }


    /**
     * 保存到磁盘缓存
     *
     * @param imageUri
     * @param bitmapData
     * @return 保存成功的时候返回true
     */
    @Override
    public boolean save2DiskCache(String imageUri, String bitmapData) {
        if (!isInitialized()) {
            return false;
        }
        // Passed straight to the pipeline after the init check; the boolean reports whether the
        // save succeeded.
        return imagePipeline.save2DiskCache(imageUri, bitmapData);
    }

    /**
     * 获取给定URI的缓存在BitmapMemoryCache里面的Bitmap的规格的列表
     *
     * @param resUri
     */
    @Override
    public List getMatchingCachedBitmaps(String resUri) {
        if (!isInitialized()) {
            return null;
        }
        // Returns null before init, so callers can't treat null as an empty list.
        return imagePipeline.getMatchingCachedBitmaps(resUri);
    }

    /**
     * 获取Statistic DataItem
     */
    @Override
    public boolean getStatData(Map outData) {
        if (!isInitialized()) {
            return false;
        }
        // StatManager fills outData with all keys, including the NGILDur and NGILClearCount values
        // recorded in this class.
        return StatManager.getInstance().fillStatData(StatManager.Keys.ALL, outData);
    }

    /**
     * FrescoSo库自加载失败的 handler
     *
     * @param soLoadHander
     */
    @Override
    public void setSoLoadHander(SoLoadHander soLoadHander) {
        // A null handler is ignored, so any earlier registration stays in place.
        if (soLoadHander == null) {
            return;
        }
        // The adapter wraps both this loader and the handler and is passed to
        // com.facebook.c.h.a_2.a.
        SoLoadHandlerAdapter instance = new SoLoadHandlerAdapter(this, soLoadHander);
        com.facebook.c.h.a_2.a(instance);

    }

    /**
     * Locks only an attached INGImageViewAdapter that is also an ImageView showing a drawable and
     * not already in bitmap-lock mode; every other case returns false with no map change. Entries
     * are keyed by the view's hashCode.
     */
    public final boolean lockView(View imageAware, com.facebook.c.g.a_2 imgRef) {
        if (imageAware == null || imgRef == null) return false;
        if (!(imageAware instanceof INGImageViewAdapter)) return false;
        if (!(imageAware instanceof ImageView)) return false;
        INGImageViewAdapter adapter = (INGImageViewAdapter) imageAware;
        ImageView imgView = (ImageView) imageAware;
        if (!adapter.isAttach()) return false;
        if (adapter.isLockBitmap()) return false;
        if (imgView.getDrawable() == null) return false;
        int key = imgView.hashCode();
        ViewImageRef ref = (ViewImageRef) viewImageRefs.get(key);
        // An existing entry is never replaced here. The result says whether its a() value is the
        // same object as the new reference's a() value.
        if (ref != null) {
            //已经存在
            return ref.imageRef.a() == imgRef.a();
        } else {
            // The stored entry keeps what imgRef.b() returns, not imgRef itself, because
            // loadAndDisplay closes imgRef in its finally block right after this call.
            com.facebook.c.g.a_2 newImgRef = imgRef.b();
            ViewImageRef viewImageRef = new ViewImageRef(imgView, newImgRef);
            viewImageRefs.put(key, viewImageRef);
            Logger.debug("lock mView2ImageRef:" + viewImageRefs.size(), new Object[0]);
            return true;
        }
    }

    /**
     * 清除掉已经不在可视范围之内而又没有unlock的bitmapRef
     */
    private void clearStaleViewRefs() {
        // The counter goes up once per lock call that gets this far. A sweep runs after more than
        // 100 calls, or after more than 20 calls (100 / 5) while the map holds more than 20
        // entries. For example, call 21 with 25 entries sweeps; call 21 with 10 entries waits.
        staleViewCounter++;
        if (staleViewCounter > CLEAR_STALE_VIEW_COUNTER_THRESHOLD ||
                (staleViewCounter > CLEAR_STALE_VIEW_COUNTER_THRESHOLD / 5
                        && viewImageRefs.size() > CLEAR_STALE_VIEW_SIZE_THRESHOLD)) {
            int counter = 0;
            // The map is a ConcurrentHashMap, so removing through the iterator while other threads
            // add entries does not throw.
            Iterator iter = viewImageRefs.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                ViewImageRef imageViewRef = (ViewImageRef) (entry.getValue());
                if (null != imageViewRef) {
                    ImageKeys.checkReference(imageViewRef.imageRef);
                    // The view is held weakly, so a cleared reference means the view was collected
                    // without being unlocked.
                    boolean isGone = (imageViewRef.view.get() == null);
                    if (isGone) {
                        // The entry is removed before its reference is closed, so no other lookup
                        // can return an entry whose reference is already closed.
                        iter.remove();

                        //这里close，关闭RefCnt，让底层决定是否释放内存
                        imageViewRef.imageRef.close();
                        ++counter;
                    }
                }
            }

            if (counter > 0) {
                StatManager.getInstance().accumulate("NGILClearCount", counter, true);
                if (Logger.isDebugEnabled()) {
                    Logger.debug("clear invalid mView2ImageRef:" + counter, new Object[0]);
                }
            }
            // The counter restarts at zero after every sweep, whether or not anything was removed.
            staleViewCounter = 0;
        }
    }

    /**
     * 把 imgvw 当前显示的图片与内存缓存绑定，防止被释放
     *
     * @param imgvw
     * @return 是否命中缓存
     */
    @Override
    public boolean lockBitmap(ImageView imgvw, String uri) {
        // Before anything is locked, a null view, an empty URI or a null drawable returns false.
        if (imgvw == null) return false;
        if (TextUtils.isEmpty(uri)) return false;
        ImageView imageAware = imgvw;
        Drawable drawable = imageAware.getDrawable();
        if (drawable == null) return false;

        com.facebook.c.g.a_2 imgRef;
        int key = imageAware.hashCode();
        ViewImageRef ref;

        // 当前view 是否已经绑定到cache
        if (drawable instanceof NGBitmapChecker) {
            // Only two drawable kinds can be locked: a bitmap checker (a recycled bitmap returns
            // false) and the animated type in the else-if branch. Any other drawable returns false
            // at the final else.
            NGBitmapChecker bitmapDrawable = (NGBitmapChecker) drawable;
            if (bitmapDrawable.isRecycledBitmap()) {
                return false;
            }
            // If the view is already locked to the bitmap it now shows, the call succeeds with no
            // change. If it shows something else, the old entry is removed and closed so the
            // lookup below can bind the current image.
            ref = (ViewImageRef) viewImageRefs.get(key);
            if (ref != null) {
                try {
                    Object sharedRef = ref.imageRef.a();
                    if (sharedRef instanceof com.facebook.imagepipeline.g.d && ((com.facebook.imagepipeline.g.d) sharedRef).a_5 == bitmapDrawable.getBitmap()) {
                        return true;
                    }
                    viewImageRefs.remove(key);
                    // 绑定到新的
                    ref.imageRef.close();
                } catch (Exception e) {
                }
            }
        } else if (drawable instanceof com.facebook.imagepipeline.a.a.g) {
            //多帧的
            com.facebook.imagepipeline.a.a.g animatedBitmapDrawable = (com.facebook.imagepipeline.a.a.g) drawable;
            ref = (ViewImageRef) viewImageRefs.get(key);
            if (ref != null) {
                com.facebook.c.g.a_2 drawableRef = null;
                com.facebook.c.g.a_2 dstRef = null;
                try {
                    // Both temporaries from b() and a() are handed to a_2.c in the finally block,
                    // so they are released on the early return too.
                    dstRef = animatedBitmapDrawable.b();
                    com.facebook.imagepipeline.g.a_2 sharedRef = (com.facebook.imagepipeline.g.a_2) ref.imageRef.a();
                    drawableRef = sharedRef.c().a();
                    // Identity of the a() values decides whether the locked animation is the one
                    // the drawable shows; a match returns true with no change.
                    if (drawableRef.a() == dstRef.a()) {
                        return true;
                    }
                    viewImageRefs.remove(key);
                    ref.imageRef.close();
                } catch (Exception e) {

                } finally {
                    com.facebook.c.g.a_2.c(dstRef);
                    com.facebook.c.g.a_2.c(drawableRef);
                }
            }
        } else {
            return false;
        }
        clearStaleViewRefs();
        // The request below resolves the size the same way loadAndDisplay does with a ViewAware,
        // so a view loaded through displayImage finds its own cache entry.
        ViewAware vAware = new ViewAware(imgvw);
        if (vAware.getWidth() > 0 && vAware.getHeight() > 0) {
            //尺寸有效，无需记录
        } else {
            if (!recentUris.contains(uri)) {
                recentUris.add(uri);
            }
        }
        // The animation flag is taken from the view in the same way as in loadAndDisplay, so the
        // request matches the one used for loading.
        com.facebook.imagepipeline.j.a_2 request = buildImageRequest(uri, ImageSizeUtils.resolveTargetSize(vAware, configuration.getMaxImageSize()), imgvw instanceof INGImageViewAdapter?(((INGImageViewAdapter)imgvw).isAnimatedImage()):false);

        imgRef = imagePipeline.getImageFromBitmapMemoryCache(request);

        if (imgRef != null) {
            // The lookup result itself goes into the map, which takes it over; unlockBitmap or the
            // stale sweep closes it later.
            ref = new ViewImageRef(imgvw, imgRef);
            viewImageRefs.put(key, ref);
            if (Logger.isDebugEnabled()) {
                Logger.debug("lock mView2ImageRef:" + viewImageRefs.size(), new Object[0]);
            }
            return true;
        }
        // Fallback for URIs recorded as loaded at unknown size: the size-specific request may
        // miss, so a matching entry is taken by URI through getMaxMatchingValues, but only when
        // the pipeline reports the URI in memory.
        if (recentUris.contains(uri)) { // 该uri曾以未知尺寸加载

            // 判断Bitmap是否存在
            Uri _dstUri = Uri.parse(uri);
            if (imagePipeline.isInBitmapMemoryCache(_dstUri)) {


                // 支持lockBitmap时 通过re-seize获取bitmap
                imgRef = imagePipeline.getMaxMatchingValues(uri);

                if (imgRef != null) {
                    ref = new ViewImageRef(imgvw, imgRef);
                    viewImageRefs.put(key, ref);
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("lock mView2ImageRef:" + viewImageRefs.size(), new Object[0]);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void unlockBitmap(ImageView imgView, String uri) {
        // uri only gates the call on being non-empty; the release goes by the view's hash key, as
        // in unlockBitmap(ImageView).
        if (imgView == null) return;
        if (TextUtils.isEmpty(uri)) return;
        this.unlockBitmap(imgView);
    }


    @Override
    public boolean lockBitmap(ImageView imgView) {

        // Same pre-checks and rebinding as lockBitmap(ImageView, String), but the memory lookup
        // goes by the displayed Bitmap or animated drawable itself, not by a URI, so recentUris
        // plays no part.
        if (imgView == null) return false;
        Drawable drawable = imgView.getDrawable();
        if (drawable == null) return false;

        com.facebook.c.g.a_2 imgRef;
        int key = imgView.hashCode();
        ViewImageRef ref;

        // 当前view 是否已经绑定到cache
        NGBitmapChecker bitmapDrawable = null;
        com.facebook.imagepipeline.a.a.g animatedBitmapDrawable = null;
        if (drawable instanceof NGBitmapChecker) {
            bitmapDrawable = (NGBitmapChecker) drawable;
            if (bitmapDrawable.isRecycledBitmap()) {
                return false;
            }
            ref = (ViewImageRef) viewImageRefs.get(key);
            if (ref != null) {
                try {
                    Object sharedRef = ref.imageRef.a();
                    if (sharedRef instanceof com.facebook.imagepipeline.g.d && ((com.facebook.imagepipeline.g.d) sharedRef).a_5 == bitmapDrawable.getBitmap()) {
                        return true;
                    }
                    viewImageRefs.remove(key);
                    // 绑定到新的
                    ref.imageRef.close();
                } catch (Exception e) {
                }
            }
        } else if (drawable instanceof com.facebook.imagepipeline.a.a.g) {
            //多帧的
            animatedBitmapDrawable = (com.facebook.imagepipeline.a.a.g) drawable;
            ref = (ViewImageRef) viewImageRefs.get(key);
            if (ref != null) {
                com.facebook.c.g.a_2 drawableRef = null;
                com.facebook.c.g.a_2 dstRef = null;
                try {
                    dstRef = animatedBitmapDrawable.b();
                    com.facebook.imagepipeline.g.a_2 sharedRef = (com.facebook.imagepipeline.g.a_2) ref.imageRef.a();
                    drawableRef = sharedRef.c().a();
                    if (drawableRef.a() == dstRef.a()) {
                        return true;
                    }
                    viewImageRefs.remove(key);
                    ref.imageRef.close();
                } catch (Exception e) {

                } finally {
                    com.facebook.c.g.a_2.c(dstRef);
                    com.facebook.c.g.a_2.c(drawableRef);
                }
            }
        } else {
            return false;
        }

        clearStaleViewRefs();

        // At most one of the two drawable variables is set here, because any other drawable kind
        // already returned false above.
        if (bitmapDrawable != null) {
            imgRef = getBitmapImageRef(bitmapDrawable.getBitmap());
        } else if (animatedBitmapDrawable != null) {
            imgRef = imagePipeline.getImageFromBitmapMemoryCache(animatedBitmapDrawable);
        } else {
            imgRef = null;
        }

        // A null lookup result returns false. Any old entry was already removed and closed above,
        // so the view is left with no entry.
        if (imgRef != null) {
            ref = new ViewImageRef(imgView, imgRef);
            viewImageRefs.put(key, ref);
            Logger.debug("lock mView2ImageRef:" + viewImageRefs.size(), new Object[0]);
            return true;
        }

        return false;
    }

    @Override
    public void unlockBitmap(ImageView imgView) {
        if (imgView == null) return;
        // Lookup is by hashCode, the same key the lock methods use, so any ImageView whose
        // hashCode equals the locked one's releases the entry.
        int key = imgView.hashCode();

        // Removing and closing run without checking whether an entry existed, so unlocking a view
        // that was never locked does nothing to the map.
        ViewImageRef imageViewRef = (ViewImageRef) viewImageRefs.remove(key);

        if (null != imageViewRef) {
            imageViewRef.imageRef.close();
        }
        // An animated-type drawable gets a() called on it even when no entry was found.
        Drawable imgDraw = imgView.getDrawable();
        if (imgDraw instanceof com.facebook.imagepipeline.a.a.g) {
            ((com.facebook.imagepipeline.a.a.g) imgDraw).a();
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug("lock mView2ImageRef:" + viewImageRefs.size(), new Object[0]);
        }
    }

    @Override
    public boolean lockBitmap(Bitmap bitmap) {
        if (bitmap == null) return false;
        // A bitmap that is already locked returns true without taking a second reference, so one
        // unlockBitmap(Bitmap) releases it however many times it was locked.
        com.facebook.c.g.a_2 imgRef = (com.facebook.c.g.a_2) bitmapImageRefs.get(bitmap);

        if (imgRef != null) {
            return true;
        } else {
            imgRef = getBitmapImageRef(bitmap);
            // A bitmap the memory cache doesn't hold returns false and adds no entry.
            if (imgRef != null) {
                bitmapImageRefs.put(bitmap, imgRef);
                if (Logger.isDebugEnabled()) {
                    Logger.debug("lock mBitmap2ImageRef:" + bitmapImageRefs.size(), new Object[0]);
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public void unlockBitmap(Bitmap bitmap) {
        if (bitmap == null) return;
        // remove returns the stored reference, which is closed here; a bitmap that was never
        // locked has nothing to close.
        com.facebook.c.g.a_2 imgRef = (com.facebook.c.g.a_2) bitmapImageRefs.remove(bitmap);

        if (imgRef != null) {
            imgRef.close();
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug("lock mBitmap2ImageRef:" + bitmapImageRefs.size(), new Object[0]);
        }
    }

    /*
    *
    * 内部类, 一个view被lock的时候将会缓存...
    * */
   final class ViewImageRef {
       /**
        * A weak reference, so an entry doesn't keep its view alive; clearStaleViewRefs finds
        * entries whose view has been collected.
        */
       final WeakReference view;
       /**
        * Owned by the entry: every code path that removes an entry from viewImageRefs closes this
        * reference.
        */
       final com.facebook.c.g.a_2 imageRef;

       ViewImageRef(ImageView view, com.facebook.c.g.a_2 imageRef) {
           this.view = new WeakReference<ImageView>(view);
           this.imageRef = imageRef;
       }
   }

    /**
     * Number of lock calls after which a sweep always runs; one fifth of it (20) is the earlier
     * trigger used when the map is large.
     */
    private static final int CLEAR_STALE_VIEW_COUNTER_THRESHOLD = 100;
    /**
     * Map size above which the earlier sweep trigger (more than 20 calls) applies.
     */
    private static final int CLEAR_STALE_VIEW_SIZE_THRESHOLD = 20;
    /**
     * A plain int counter, increased and reset only inside clearStaleViewRefs.
     */
    private int staleViewCounter = 0;



    /**
     * Looks up the pipeline's memory cache by the Bitmap object itself; used by both
     * lockBitmap(ImageView) and lockBitmap(Bitmap).
     */
    private com.facebook.c.g.a_2 getBitmapImageRef(Bitmap bitmap) {
        return imagePipeline.getImageFromBitmapMemoryCache(bitmap);
    }

    /**
     * Sync loading always gets null, even when the options supply a handler. Otherwise the
     * options' handler is used. When there is none and the caller is on the main thread, a new
     * Handler on the current (main) looper is made. Any other thread gets null.
     */
    private static Handler resolveHandler(NGDisplayImageOptions options) {
        Handler handler = options.getHandler();
        if (options.isSyncLoading()) {
            handler = null;
        } else if (handler == null && Looper.myLooper() == Looper.getMainLooper()) {
            handler = new Handler();
        }
        return handler;
    }
}
