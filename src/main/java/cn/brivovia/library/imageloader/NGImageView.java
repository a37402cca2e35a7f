/*
 * Keeps an older image-view API working on top of the newer loader: every setImageURL overload
 * ends in ImageUtils.display with a LoadOptions built from its arguments. The overload that takes
 * DisplayOptions and listeners converts placeholders, size and fade-in into LoadOptions. It then
 * turns the LoadCallback result back into listener calls and the displayer step. The view also
 * tracks window attachment in mIsAttach and, when cropTop is on, rescales its drawable through an
 * image matrix whenever the drawable or the view size changes.
 */
package cn.brivovia.library.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alralix.export.NGFadeInBitmapDisplayer;
import com.alralix.export.NGImageAware;
import com.alralix.export.NGLoadedFrom;

import cn.brivovia.gamemanager.business.common.media.image.ImageUtils;
import cn.brivovia.library.imageload.ImageLoader;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.imageloader.ImageLoaderBase.ImageLoadingListener;
import cn.brivovia.library.imageloader.ImageLoaderBase.ProgressListener;

/**
 * 需要使用指定URL和PLACE_HOLD_RES_ID的场景
 */
@Deprecated
public class NGImageView extends cn.brivovia.library.imageload.NGImageView {

    public NGImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NGImageView(Context context) {
        super(context);
    }

    public void setImageURL(String url) {
        ImageUtils.display(this, url);
    }

    public void setImageURL(String url, ImageLoader.LoadOptions options) {
        ImageUtils.display(this, url, options);
    }


    /**
     * 设置图片URL
     * @param url
     * @param resId 占位图ID和出错图ID相同
     */
    public void setImageURL(String url, int resId) {
        // The same id serves both roles: setImageURL(url, 7) shows resource 7 while loading and
        // again on error.
        setImageURL(url, resId, resId);
    }

    /**
     * 设置加载图片URL
     * @param url
     * @param placeHoldResId 占位图
     * @param errorResId 出错占位图
     */
    public void setImageURL(String url, int placeHoldResId, int errorResId) {
        ImageUtils.display(this, url, ImageUtils.getDefaultOptions().setPlaceHoldImageResId(placeHoldResId).setErrorImageResId(errorResId));
    }


    /** Whether the view is attached; subclasses run animations only while it is. */
    protected boolean mIsAttach = false;
    private boolean cropTop = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is set only after super has attached. Detach clears it before super runs, so
        // subclasses see false during super's detach work.
        attachImage();
    }

    @Override
    protected void onDetachedFromWindow() {
        detachImage();
        super.onDetachedFromWindow();
    }

    protected void attachImage() {
        mIsAttach = true;
    }

    protected void detachImage() {
        mIsAttach = false;
    }

    /** Whether a drawable set while attached may be kept locked in the cache; plain images are not. */
    protected boolean canLockDrawable(Drawable drawable) {
        return drawable instanceof BitmapDrawable;
    }

    public boolean isAnimatedImage() {
        return false;
    }

    public String getURL() {
        return getImageUrl();
    }

    /** A round avatar with the default avatar as placeholder and error image. */
    public void setAvatarURL(String url) {
        ImageUtils.display(this, url, ImageUtils.getDefaultOptions().setCircle(true)
                .setPlaceHoldImageResId(ImageOptions.defaultAvatarRes).setErrorImageResId(ImageOptions.defaultAvatarRes));
    }

    /** With scale type MATRIX, scales the image to fill the view and keeps its top edge. */
    public void setCropTop(boolean cropTop) {
        this.cropTop = cropTop;
        applyCropTop();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyCropTop();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyCropTop();
    }

    /**
     * Acts only when cropTop is on, a drawable is present, the scale type is MATRIX and both sizes
     * are non-zero; otherwise the current matrix stays. It is recomputed from setCropTop,
     * setImageDrawable and onSizeChanged because each of them changes an input.
     */
    private void applyCropTop() {
        Drawable d = getDrawable();
        if (!cropTop || d == null || getScaleType() != ImageView.ScaleType.MATRIX) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // The larger of the two ratios makes the image cover both sides. A 100x200 view with a
        // 50x50 drawable gives max(2, 4) = 4, so the image becomes 200x200.
        float scale = Math.max(getWidth() / (float) dw, getHeight() / (float) dh);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centres the image horizontally and pins y at 0. In the example above, x shifts by (100 -
        // 200) / 2 = -50, cutting 50 px from each side, while any extra height falls off the
        // bottom.
        matrix.postTranslate((getWidth() - dw * scale) / 2f, 0);
        setImageMatrix(matrix);
    }

    public void setImageURL(String url, DisplayOptions options) {
        setImageURL(url, options, null, null);
    }

    public void setImageURL(String url, DisplayOptions options, ImageLoadingListener listener) {
        setImageURL(url, options, listener, null);
    }

    /**
     * Loads url with the placeholders, size and displayer of options; the listener hears start,
     * completion (with the bitmap) and failure, and the progress listener the completed load.
     */
    public void setImageURL(final String url, final DisplayOptions options,
            final ImageLoadingListener listener, final ProgressListener progressListener) {
        // With nothing to convert, falls back to the one-argument overload and its default options
        // from ImageUtils.
        if (options == null && listener == null && progressListener == null) {
            setImageURL(url);
            return;
        }
        ImageLoader.LoadOptions loadOptions = new ImageLoader.LoadOptions();
        if (options != null) {
            // The empty resource is used only for an empty url and a non-zero id. For example, url
            // "" with empty id 5 gives placeholder 5; otherwise the loading id is shown.
            int placeHold = TextUtils.isEmpty(url) && options.getEmptyResId() != 0 ? options.getEmptyResId() : options.getLoadingResId();
            loadOptions.setPlaceHoldImageResId(placeHold).setErrorImageResId(options.getFailedResId())
                    .setFadeIn(options.getDisplayer() instanceof NGFadeInBitmapDisplayer);
            if (options.width > 0 && options.height > 0) {
                loadOptions.setTargetSize(options.width, options.height);
            }
        }
        if (listener != null) {
            // Called at once on the calling thread, before the load is started.
            listener.onLoadingStarted(url, this);
        }
        loadOptions.setCallback(new ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(String loadedUrl, Drawable drawable) {
                // A non-bitmap drawable gives a null bitmap. The displayer is then skipped and the
                // listener receives null.
                Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
                if (bitmap != null && options != null && options.getDisplayer() != null) {
                    // Reported as NETWORK whatever the actual source of the image.
                    options.getDisplayer().display(bitmap, new ViewAware(NGImageView.this), NGLoadedFrom.NETWORK);
                }
                if (progressListener != null) {
                    // Progress is reported only as complete, 1 of 1, after success; nothing is
                    // reported on failure.
                    progressListener.onProgress(1, 1);
                }
                if (listener != null) {
                    listener.onLoadingComplete(loadedUrl, NGImageView.this, bitmap);
                }
            }

            @Override
            public void onFailure(String failedUrl, Exception e) {
                if (listener != null) {
                    listener.onLoadingFailed(failedUrl, NGImageView.this);
                }
            }
        });
        ImageUtils.display(this, url, loadOptions);
    }

    /** Loads url again even when it is the address already shown. */
    public void forceLoadImage(String url, DisplayOptions options, ImageLoadingListener listener,
            ProgressListener progressListener) {
        setImageUrl(null);
        setImageURL(url, options, listener, progressListener);
    }

    /** Lets a DisplayOptions displayer put the loaded bitmap into this view. */
    private static final class ViewAware implements NGImageAware {
        private final ImageView view;

        ViewAware(ImageView view) {
            this.view = view;
        }

        @Override
        public int getWidth() {
            return view.getWidth();
        }

        @Override
        public int getHeight() {
            return view.getHeight();
        }

        @Override
        public View getWrappedView() {
            return view;
        }

        /**
         * Reports success every time. Because view is this NGImageView, its setImageDrawable
         * override applies the crop-top matrix as well.
         */
        @Override
        public boolean setImageDrawable(Drawable drawable) {
            view.setImageDrawable(drawable);
            return true;
        }

        @Override
        public boolean setImageBitmap(Bitmap bitmap) {
            view.setImageBitmap(bitmap);
            return true;
        }
    }
}
