/*
 * Declares the contract an image loader fulfils, together with the value types passed through it.
 * DisplayOptions carries per-request placeholders, caching, scaling and decoding settings, and the
 * listener interfaces report load progress and outcome. ScrollLoadListener links a list's scroll
 * state to the loader's pauseLoading and resumeLoading. It pauses while the list moves and resumes
 * when the list goes idle or two seconds after the last pause. Concrete loaders extend the class
 * and implement the abstract methods, and callers reach them only through those methods.
 */
package cn.brivovia.library.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alralix.export.NGBitmapDisplayer;
import com.alralix.export.NGBitmapProcessor;
import com.alralix.export.NGImageRequestOpt;

import java.io.File;
import java.util.List;
import java.util.Map;

public abstract class ImageLoaderBase {
    public enum ScaleMode {
        NONE,
        NONE_SAFE,
        IN_SAMPLE_POWER_OF_2,
        IN_SAMPLE_INT,
        EXACTLY,
        EXACTLY_STRETCHED
    }

    /**
     * Mutable per-request settings; public fields are written directly, and the setters return
     * this so calls can be chained.
     */
    public static final class DisplayOptions {
        /**
         * Resource ids use 0 for "not set"; read them through the getters below, which also
         * consult the alias fields.
         */
        public int loadingResId = 0;
        public int failedResId = 0;
        public int emptyResId = 0;

        public boolean resetOnLoad = false;
        public boolean cacheOnDisk = true;
        public boolean cacheInMemory = true;

        public ScaleMode scaleMode = ScaleMode.IN_SAMPLE_POWER_OF_2;
        /**
         * Each DisplayOptions owns its own decoding options object, which the constructor makes
         * purgeable and input-shareable.
         */
        public BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        public int sampleSize = 0;
        public NGBitmapProcessor bitmapProcessor = null;
        public boolean useExifOrientation = false;
        public NGBitmapDisplayer displayer = null;
        public int width = 0;
        public int height = 0;
        public NGImageRequestOpt requestOpt = null;

        // The same images under the names other screens set; the getters below take the first
        // one given.
        public int loadingImageResId, loadingImageRes, imageOnLoading, showImageOnLoading;
        public int emptyImageResId, emptyUriImageResId, emptyImageRes, imageForEmptyUri, showImageForEmptyUri;
        public int failImageRes, imageOnFail, showImageOnFail;
        /** The corner displayer under the name some screens set (see displayer). */
        public NGBitmapDisplayer imageSize = null;

        /**
         * Returns the first non-zero id in argument order, or 0 when all are zero or none are
         * given; e.g. first(0, 7, 9) gives 7.
         */
        private static int first(int... ids) {
            for (int id : ids) {
                if (id != 0) {
                    return id;
                }
            }
            return 0;
        }

        /**
         * The primary field wins over every alias: with loadingResId 0, loadingImageRes 4 and
         * imageOnLoading 8, the result is 4.
         */
        public final int getLoadingResId() {
            return first(loadingResId, loadingImageResId, loadingImageRes, imageOnLoading, showImageOnLoading);
        }

        public final int getEmptyResId() {
            return first(emptyResId, emptyImageResId, emptyUriImageResId, emptyImageRes, imageForEmptyUri,
                    showImageForEmptyUri);
        }

        public final int getFailedResId() {
            return first(failedResId, failImageRes, imageOnFail, showImageOnFail);
        }

        /**
         * A displayer set in displayer takes precedence; imageSize is used only when displayer is
         * null, and both may be null.
         */
        public final NGBitmapDisplayer getDisplayer() {
            return displayer != null ? displayer : imageSize;
        }

        public DisplayOptions() {
            decodingOptions.inPurgeable = true;
            decodingOptions.inInputShareable = true;
        }

        /**
         * Writes into the current decodingOptions object, so calling it before setDecodingOptions
         * loses the config when that object is replaced.
         */
        public final DisplayOptions setBitmapConfig(Bitmap.Config bitmapConfig) {
            if (bitmapConfig == null) {
                throw new IllegalArgumentException("bitmapConfig can't be null");
            }
            decodingOptions.inPreferredConfig = bitmapConfig;
            return this;
        }

        /**
         * Replaces the whole object, so the purgeable and input-shareable flags set by the
         * constructor, and any earlier setBitmapConfig, are dropped unless the new options carry
         * them.
         */
        public final DisplayOptions setDecodingOptions(BitmapFactory.Options decodingOptions) {
            if (decodingOptions == null) {
                throw new IllegalArgumentException("decodingOptions can't be null");
            }
            this.decodingOptions = decodingOptions;
            return this;
        }

        public final DisplayOptions setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }
    }

    public interface ImageLoadingListener {
        void onLoadingStarted(String imageUri, View view);

        void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage);

        void onLoadingFailed(String imageUri, View imageView);

        void onLoadingCancelled(String imageUri, View imageView);
    }

    public interface ProgressListener {
        void onProgress(int progress, int max);
    }

    /**
     * Wraps an optional existing scroll listener: it pauses the loader on touch scroll or fling
     * when the matching flag is set, resumes it on idle, and then forwards every event to the
     * wrapped listener.
     */
    public static final class ScrollLoadListener implements AbsListView.OnScrollListener {
        /**
         * One task per listener, so removeCallbacks in pauseAndScheduleResume cancels only this
         * listener's pending resume.
         */
        private final Runnable resumeTask = new ResumeLoadingTask(this);
        /**
         * Shared by all instances and bound to the main looper, so delayed resumes run on the UI
         * thread.
         */
        private static final Handler handler = new Handler(Looper.getMainLooper());

        private final boolean pauseOnFling;
        private final boolean pauseOnTouchScroll;
        private final AbsListView.OnScrollListener listener;
        ImageLoaderBase loader;

        public ScrollLoadListener(ImageLoaderBase loader, boolean pauseOnTouchIfScroll,
                boolean pauseOnFling, AbsListView.OnScrollListener listener) {
            this.loader = loader;
            this.pauseOnTouchScroll = pauseOnTouchIfScroll;
            this.pauseOnFling = pauseOnFling;
            this.listener = listener;
        }

        /**
         * Pauses on both touch scroll and fling and wraps no listener, whatever flags are passed.
         */
        public ScrollLoadListener(ImageLoaderBase loader, boolean pauseOnTouchIfScroll,
                boolean pauseOnFling) {
            this(loader, true, true, null);
        }

        @Override
        public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
            switch (scrollState) {
                // Idle resumes at once; a resume still pending from an earlier pause stays queued
                // and runs later as well.
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    loader.resumeLoading();
                    break;

                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    if (pauseOnTouchScroll) {
                        pauseAndScheduleResume();
                    }
                    break;

                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    if (pauseOnFling) {
                        pauseAndScheduleResume();
                    }
                    break;

                default:
                    break;
            }
            // Forwarding happens after the loader has been paused or resumed, for every state
            // including ones not matched above.
            if (listener != null) {
                listener.onScrollStateChanged(absListView, scrollState);
            }
        }

        @Override
        public final void onScroll(AbsListView absListView, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            if (listener != null) {
                listener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        /**
         * Returns early when the loader reports pausing is disabled, so neither a pause nor a
         * delayed resume is queued.
         */
        private final void pauseAndScheduleResume() {
            if (!this.loader.isPauseEnabled()) {
                return;
            }
            /*
             * 在一段时间后恢复图片的加载任务
             */
            handler.removeCallbacks(resumeTask);
            // Because any pending resume is removed first, repeated pauses push the resume back:
            // pauses at 0 ms and 1500 ms give one resume near 3500 ms, not two.
            handler.postDelayed(resumeTask, 2000L);

            /*
             * 立即暂停图片加载任务
             */
            this.loader.pauseLoading();
        }

    }

    public interface LoadListener {
        public void onComplete(String url);
        public void onCompleteWithPath(String url, String oldFilePath);
    }

    /**
     * Operations a concrete loader provides; the manager subclass forwards each of them to its
     * delegate once it has been initialised.
     */
    public abstract void init(Context context);

    public abstract Bitmap loadBitmap(String uri, LoadOptions loadOptions, DisplayOptions options);

    public abstract boolean isPauseEnabled();

    public abstract void pauseLoading();

    public abstract void resumeLoading();

    public abstract void preloadImage(String url, LoadListener loadListener);

    public abstract void displayImage(String uri, LoadOptions loadOptions, DisplayOptions options,
                                      ImageLoadingListener listener, ProgressListener progressListener);

    public abstract String getCachePath(String uri);

    public abstract File getCacheFile(String uri);

    public abstract List<Bitmap> getCachedBitmaps(String uri);

    public abstract boolean removeCache(String uri);

    public abstract boolean moveCache(String fromUri, String toUri);

    public abstract boolean removeBitmap(Bitmap bm);

    public abstract void addBitmap(Bitmap bm);

    public abstract boolean setHeaders(Map<String, String> headers);

    public abstract boolean displayIntoView(ImageView view, DisplayOptions options, String url);
}
