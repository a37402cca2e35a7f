/*
 * Acts as the process-wide image loader: a lazily created singleton that implements the loader
 * contract by forwarding every call to a pipeline-based loader built in its constructor. init must
 * succeed with a non-null Context before anything does work. Until then each call returns null,
 * false or nothing without touching the delegate. It also turns local paths into file URIs and
 * wraps list scroll listeners so that loading pauses while the list moves.
 */
package cn.brivovia.library.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.brivovia.library.imageloader.pipeline.PipelineImageLoader;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ImageLoaderManager extends ImageLoaderBase {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    private static volatile ImageLoaderManager instance;

    public static String toFileUri(final String url) {
        String ret = null;
        if (!TextUtils.isEmpty(url)
                && !url.startsWith("file:///") && !url.startsWith("http") && !url
                .startsWith("HTTP")) {
            File f = new File(url);
            ret = Uri.fromFile(f).toString();
            if (!TextUtils.isEmpty(ret) && ret.startsWith("file://")
                    && !ret.startsWith("file:///")) {
                ret = ret.replace("file://", "file:///");
            }
        } else {
            ret = url;
        }
        return ret;
    }

    /**
     * The URL as the loader takes it: a local path becomes a file URI, see {@link #toFileUri}.
     */
    public static String formatUrl(String url) {
        return toFileUri(url);
    }

    /**
     * The loader's disk cache: {@link #getCacheFile(String)} gives an image's cached file.
     */
    public static ImageLoaderManager getDiskCache() {
        return getInstance();
    }

    /**
     * Locks only on first use; later calls read the volatile field without synchronising.
     */
    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Built once in the private constructor; every override in this class passes through to it.
     */
    private final ImageLoaderBase delegate;

    private ImageLoaderManager() {
        delegate = new PipelineImageLoader();
    }

    /**
     * Guards every forwarding method; it is written only inside the synchronized init.
     */
    private boolean initialized = false;

    /**
     * Synchronised so that concurrent first calls initialise the delegate once; after a successful
     * init, later calls are ignored.
     */
    @Override
    public final synchronized void init(Context context) {
        if (!initialized) {
            delegate.init(context);
            // A null context still reaches delegate.init but leaves the flag false, so a later
            // call with a real context initialises again.
            initialized = context != null;
        }
    }

    @Override
    public final void pauseLoading() {
        if (initialized) {
            delegate.pauseLoading();
        }
    }

    @Override
    public final void resumeLoading() {
        if (initialized) {
            delegate.resumeLoading();
        }
    }

    @Override
    public final boolean isPauseEnabled() {
        if (!initialized) {
            return false;
        }
        return delegate.isPauseEnabled();
    }

    @Override
    public final boolean displayIntoView(ImageView target, DisplayOptions options, String uri) {
        // An empty or null uri returns false without reaching the delegate.
        if (!initialized || TextUtils.isEmpty(uri)) {
            return false;
        }
        return delegate.displayIntoView(target, options, uri);
    }

    @Override
    public final boolean removeCache(String url) {
        if (!initialized || TextUtils.isEmpty(url)) {
            return false;
        }
        return delegate.removeCache(url);
    }

    @Override
    public final boolean moveCache(String fromUri, String toUri) {
        // Only the source uri is checked here; an empty destination is passed on to the delegate.
        if (!initialized || TextUtils.isEmpty(fromUri)) {
            return false;
        }
        return delegate.moveCache(fromUri, toUri);
    }

    /**
     * Convenience overloads: each fills the parameters it omits with null and goes through
     * displayImage, so all of them share its initialisation check.
     */
    public final void displayImageWithOptions(String uri, LoadOptions loadOptions,
            DisplayOptions options, ImageLoadingListener listener) {
        displayImage(uri, loadOptions, options, listener, null);
    }

    public final void displayImageWithDisplayOptions(String uri, DisplayOptions options,
            ImageLoadingListener listener) {
        displayImage(uri, null, options, listener, null);
    }

    public final void displayImageWithCallback(String uri, ImageLoadingListener listener) {
        displayImage(uri, null, null, listener, null);
    }

    /**
     * Loads the image into memory only (no view); the listener gets the bitmap.
     */
    public final void loadImage(String uri, ImageLoadingListener listener) {
        displayImage(uri, null, null, listener, null);
    }

    @Override
    public final void displayImage(String uri, LoadOptions loadOptions, DisplayOptions options,
                                   ImageLoadingListener listener, ProgressListener progressListener) {
        // Before init the request is dropped silently and no listener callback fires.
        if (!initialized) {
            return;
        }
        delegate.displayImage(uri, loadOptions, options, listener, progressListener);
    }

    @Override
    public final Bitmap loadBitmap(String uri, LoadOptions loadOptions, DisplayOptions options) {
        // Returns null both before init and whenever the delegate yields null, so callers cannot
        // tell the two apart.
        if (!initialized) {
            return null;
        }
        return delegate.loadBitmap(uri, loadOptions, options);
    }

    @Override
    public final void preloadImage(String uri, LoadListener loadListener) {
        if (!initialized) {
            return;
        }
        delegate.preloadImage(uri, loadListener);
    }

    /**
     * 创建 ScrollListener 用于在列表滚动时暂停图片加载
     *
     * @param pauseOnTouchIfScroll 未使用，触摸滚动时总是暂停
     * @param pauseOnFling 快速滑动时是否暂停 {@link #pauseLoading}
     * @param listener 已经存在的其他 ScrollListener
     * @return 包装了 listener 的 ScrollListener
     */
    public final AbsListView.OnScrollListener createScrollListener(boolean pauseOnTouchIfScroll,
            boolean pauseOnFling, AbsListView.OnScrollListener listener) {
        // Always passes true for touch-scroll pausing; pausing still happens only while
        // isPauseEnabled reports true.
        return new ScrollLoadListener(this, true, pauseOnFling, listener);
    }

    @Override
    public final String getCachePath(String uri) {
        // Cache queries return null before init rather than throwing.
        if (!initialized) {
            return null;
        }
        return delegate.getCachePath(uri);
    }

    @Override
    public final File getCacheFile(String uri) {
        if (!initialized) {
            return null;
        }
        return delegate.getCacheFile(uri);
    }

    @Override
    public final List<Bitmap> getCachedBitmaps(String uri) {
        if (!initialized) {
            return null;
        }
        return delegate.getCachedBitmaps(uri);
    }

    @Override
    public final boolean removeBitmap(Bitmap bm) {
        if (!initialized) {
            return false;
        }
        return delegate.removeBitmap(bm);
    }

    @Override
    public final void addBitmap(Bitmap bm) {
        if (!initialized) {
            return;
        }
        delegate.addBitmap(bm);
    }

    @Override
    public final boolean setHeaders(Map<String, String> headers) {
        if (!initialized) {
            return false;
        }
        return delegate.setHeaders(headers);
    }

}
