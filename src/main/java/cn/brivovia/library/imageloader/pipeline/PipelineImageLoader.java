/*
 * Implements ImageLoaderBase by delegating to an AlraLix IImageLoader: display, synchronous load,
 * preload and cache calls pass through after the static to* helpers convert the app's options and
 * listeners. Three static fields hold runtime image config: currentOpt feeds toDisplayOptions when
 * a request has no requestOpt of its own, and webpEnabled and gifEnabled steer buildImageUrl.
 * ConfigInitTask and ConfigNotifyListener write those fields once init has configured the loader
 * and registered for config notifications.
 */
package cn.brivovia.library.imageloader.pipeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.config.DynamicConfigManager;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageScheme;
import cn.brivovia.library.imageloader.ImageUrl;
import cn.brivovia.library.imageloader.LoadOptions;
import cn.brivovia.library.stat.log.LogConfig;
import cn.brivovia.library.task.TaskExecutor;

import com.alralix.export.IImageLoader;
import com.alralix.export.NGDisplayImageOptions;
import com.alralix.export.AlraLix;
import com.alralix.export.AlraLixConfiguration;
import com.alralix.export.NGImageLoadingListener;
import com.alralix.export.NGImageLoadingProgressListener;
import com.alralix.export.NGImageRequestOpt;
import com.alralix.export.NGImageSize;
import com.alralix.export.NGQueueProcessingType;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 流水线图片下载组件
 */
public final class PipelineImageLoader extends ImageLoaderBase {

    // 默认图片处理选型
    final static NGImageRequestOpt defaultOpt = new DefaultRequestOpt();
    // 当前图片处理逻辑
    static NGImageRequestOpt currentOpt = defaultOpt;
    // 是否支持WebP图片读取
    static boolean webpEnabled = false;
    // 是否支持GIF图片读取
    static boolean gifEnabled = false;

    /**
     * Shared instance obtained from AlraLix.getInstance(), so every PipelineImageLoader
     * drives the same underlying loader.
     */
    private IImageLoader imageLoader;
    /**
     * Created with this loader and registered in init under the config notification id.
     */
    private NotifyListener configListener = new ConfigNotifyListener(this);

    public PipelineImageLoader() {
        imageLoader = AlraLix.getInstance();
    }

    @Override
    public void init(Context context) {
        // Library logging is switched on only when the "com.alralix" log tag is enabled; otherwise
        // it is left as it is.
        if (LogConfig.isEnabled("com.alralix")) {
            imageLoader.setLogSwitch(true);
        }
        // Tasks are ordered LIFO, so the most recently queued request is taken first; connections
        // are made by the creator that DynamicConfigManager supplies.
        AlraLixConfiguration configuration = new AlraLixConfiguration.Builder(context)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(NGQueueProcessingType.LIFO)
                .memoryCacheExtraOptions(1000, 1000)
                .urlConnectionCreator(DynamicConfigManager.getInstance().getUrlConnectionCreator())
                .build();

        imageLoader.init(context, configuration);
        // Later image-config pushes reach configListener through this registration.
        GenericFramework.getInstance().getAppContext().registerNotification(
                DynamicConfigManager.getInstance().getConfigNotificationId(), configListener);
        // Applies the stored config once after a delay of 5000; a notification handled after it
        // overrides its values, and the reverse also holds.
        TaskExecutor.scheduleDelayed(5000L, new ConfigInitTask(this));
    }

    @Override
    public void pauseLoading() {
        imageLoader.pause();
    }

    @Override
    public void resumeLoading() {
        imageLoader.resume();
    }

    @Override
    public boolean isPauseEnabled() {
        // Reports the loader's isRunning state.
        return imageLoader.isRunning();
    }

    @Override
    public boolean displayIntoView(ImageView view, DisplayOptions options, String imageUrl) {

        if (TextUtils.isEmpty(imageUrl)) {
            return false;
        }
        // Only checks the memory cache for imageUrl at the width and height in options; the view
        // is not used, and options must not be null.
        return imageLoader.isCacheInMemory(imageUrl, new NGImageSize(options.width, options.height));
    }

    @Override
    public boolean removeCache(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        // Returns whether uri is in the disk cache; an empty uri gives false.
        return imageLoader.isCacheInDisk(uri);
    }

    @Override
    public String getCachePath(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            File file = imageLoader.getDiskCacheFile(uri);
            if (file != null && file.exists()) {
                // A cache file is returned as a file-scheme string only when it exists; every
                // other case gives null.
                return ImageScheme.FILE.wrap(file.getAbsolutePath());
            }
        }
        return null;
    }

    @Override
    public boolean moveCache(String uri, String targetPath) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        // Returns the result of save2DiskCache for uri and targetPath; an empty uri gives false.
        return imageLoader.save2DiskCache(uri, targetPath);

    }

    @Override
    public void displayImage(String imageUri, LoadOptions loadOptions,
                             DisplayOptions displayOptions, ImageLoadingListener listener, ProgressListener progressListener) {
        // loadOptions wins even with a zero width or height, and displayOptions is used only when
        // both sides are positive; otherwise no size is passed. Example: no loadOptions and a
        // 300x200 display gives NGImageSize(300,200), while a 300x0 display gives null.
        NGImageSize targetSize = null;
        if (loadOptions != null) {
            targetSize = new NGImageSize(loadOptions.width, loadOptions.height);

        } else if (displayOptions != null && displayOptions.width > 0 && displayOptions.height > 0) {
            targetSize = new NGImageSize(displayOptions.width, displayOptions.height);
        }

        // Null options or listeners convert to null, so the library receives null for them.
        imageLoader.loadBitmap(imageUri, targetSize, toDisplayOptions(displayOptions),
                toLoadingListener(listener), toProgressListener(progressListener));
    }

    @Override
    public Bitmap loadBitmap(String imageUri, LoadOptions loadOptions, DisplayOptions displayOptions) {
        NGImageSize targetSize = null;
        if (loadOptions != null) {
            targetSize = new NGImageSize(loadOptions.width, loadOptions.height);

        } else if (displayOptions != null && displayOptions.width > 0 && displayOptions.height > 0) {
            targetSize = new NGImageSize(displayOptions.width, displayOptions.height);
        }

        // Returns the bitmap directly, using the same size rule as displayImage.
        return imageLoader.loadBitmapSync(imageUri, targetSize, toDisplayOptions(displayOptions));
    }

    @Override
    public void preloadImage(String imageUri, LoadListener loadListener) {
        // No size is passed; DownloadCallback turns the download outcome into loadListener calls
        // and tolerates a null listener.
        imageLoader.downloadImage(imageUri, null, new DownloadCallback(this, loadListener, imageUri));
    }

    @Override
    public File getCacheFile(String imageUri) {
        if (TextUtils.isEmpty(imageUri)) {
            return null;
        }
        // An empty uri returns null without asking the library.
        return imageLoader.getDiskCacheFile(imageUri);
    }

    /**
     * 根据配置生成imageUrl
     *
     * @param imageUrl 原始图片连接
     * @return 生成的图片连接
     */
    public static String buildImageUrl(String imageUrl) {
        String type = "";
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageUrl entity = new ImageUrl(imageUrl).parse();
            // Trace: with webp on, gif off and a url containing ".gif", type becomes "webp" and
            // then "jpeg", ";12" is appended, and build gets ("jpeg", "80"). With webp off and gif
            // on, type stays empty and nothing is appended. An empty url comes back unchanged.
            if (webpEnabled) {
                type = "webp";
            }
            if (!gifEnabled) {
                // A plain substring test for ".gif" or ".GIF" anywhere in the url, so mixed case
                // is not matched.
                if (imageUrl.contains(".gif") || imageUrl.contains(".GIF")) {
                    type = "jpeg";
                }
                // Appended whenever gif is off, whether or not the url looked like a gif.
                entity.operations.append(";12");
            }

            imageUrl = entity.build(type, "80");

        }

        return imageUrl;
    }

    /**
     * 将DisplayOptions转化为NGDisplayImageOptions
     */
    public static NGDisplayImageOptions toDisplayOptions(DisplayOptions displayOptions) {
        // A null displayOptions gives null.
        NGDisplayImageOptions ngImageOptions = null;
        if (displayOptions != null) {
            // sampleSize and useExifOrientation feed delay and sync loading.
            NGDisplayImageOptions.Builder builder = new NGDisplayImageOptions.Builder()
                    .showImageOnLoading(displayOptions.getLoadingResId())
                    .showImageForEmptyUri(displayOptions.getEmptyResId())
                    .showImageOnFail(displayOptions.getFailedResId())
                    .resetViewBeforeLoading(displayOptions.resetOnLoad)
                    .cacheInMemory(displayOptions.cacheInMemory)
                    .cacheOnDisk(displayOptions.cacheOnDisk)
                    .delayBeforeLoading(displayOptions.sampleSize)
                    .postProcessor(displayOptions.bitmapProcessor)
                    .syncLoading(displayOptions.useExifOrientation);

            // A per-request requestOpt overrides the global currentOpt, which is null while the
            // config switch is off.
            if (displayOptions.requestOpt != null) {
                builder.imageRequesetOpt(displayOptions.requestOpt);
            } else {
                builder.imageRequesetOpt(currentOpt);
            }
            // The displayer is set only when one is given; otherwise the builder keeps its own.
            if (displayOptions.getDisplayer() != null) {
                builder.displayer(displayOptions.getDisplayer());
            }
            ngImageOptions = builder.build();
        }

        return ngImageOptions;
    }

    /**
     * 将ProgressListener转化为NGImageLoadingProgressListener
     */
    public static NGImageLoadingProgressListener toProgressListener(ProgressListener progressListener) {
        // Null in gives null out, so no adapter ever wraps a null listener.
        if (progressListener == null) {
            return null;
        }
        return new ProgressListenerAdapter(progressListener);
    }

    /**
     * 将ImageLoadingListener转化为NGImageLoadingListener
     */
    public static NGImageLoadingListener toLoadingListener(ImageLoadingListener listener) {
        if (listener == null) {
            return null;
        }
        return new LoadingListenerAdapter(listener);
    }

    /**
     * 获取内存缓存的bitmap
     *
     * @param imageUrl
     */
    @Override
    public List<Bitmap> getCachedBitmaps(String imageUrl) {
        // Passes imageUrl to getMatchingCachedBitmaps and returns its list.
        return imageLoader.getMatchingCachedBitmaps(imageUrl);
    }

    /**
     * 将图片锁定
     *
     * @param bitmap
     */
    @Override
    public boolean removeBitmap(Bitmap bitmap) {
        // Returns the result of lockBitmap for this bitmap.
        return imageLoader.lockBitmap(bitmap);
    }

    @Override
    public void addBitmap(Bitmap bitmap) {
        imageLoader.unlockBitmap(bitmap);
    }

    @Override
    public boolean setHeaders(Map<String, String> params) {
        // Passes params to getStatData and returns its result.
        return imageLoader.getStatData(params);
    }

}
