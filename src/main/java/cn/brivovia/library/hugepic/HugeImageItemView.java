/*
 * A single gallery page that shows one image URL, either as an animated GIF or as a tiled,
 * zoomable still image. setData chooses the mode from the URL's extension, inflates the matching
 * layout and attaches the click, long-press and load listeners. Those listeners are package
 * classes that read and write this view's fields directly. They share the loaded flag, which gates
 * saving, and the progress bar, which they hide when a load ends. setData must run first, because
 * it is what finds progressBar.
 */
package cn.brivovia.library.hugepic;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.imageloader.NGAnimatedImageView;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import elritia.wk.R;

public class HugeImageItemView extends FrameLayout {
    String url;
    int index;
    SubsamplingScaleImageView imageView;
    private NGAnimatedImageView gifView;
    RoundProgressBar progressBar;
    /**
     * Set true only when a load completes; both long-press handlers open the save dialog only
     * while it is true.
     */
    boolean loaded;
    /**
     * Once a tile error sets it, nothing shown clears it, so the failure toast and stat are sent
     * only once per view.
     */
    boolean loadFailed;
    private boolean isGif;

    OnExitListener exitListener;
    private ObjectAnimator progressAnimator;

    public void setExitListener(OnExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public interface OnExitListener {
        void onExit();
    }

    public HugeImageItemView(Context context) {
        super(context);
    }

    public HugeImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HugeImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(final String url, int index) {
        // An empty URL or a negative index leaves the view empty, with no layout inflated and no
        // load started.
        if (TextUtils.isEmpty(url) || index < 0) {
            return;
        }
        this.url = url;
        this.index = index;
        String lowerCaseUrl = url.toLowerCase();
        // The extension is the text after the last dot. With no dot, lastIndexOf returns -1, so
        // the whole lowercased URL is compared. For example, "b.GIF" gives "gif", but "b.gif?v=1"
        // gives "gif?v=1" and takes the still-image path.
        int start = lowerCaseUrl.lastIndexOf(".");
        String fileType = lowerCaseUrl.substring(start + 1, lowerCaseUrl.length());
        isGif = "gif".equals(fileType);
        if (isGif) {
            LayoutInflater.from(getContext()).inflate(R.layout.hupe_pic_gif_item, this, true);
            progressBar = (RoundProgressBar) findViewById(R.id.progress_bar);
            gifView = (NGAnimatedImageView) findViewById(R.id.image);
            gifView.setOnClickListener(new ExitClickListener(this));
            gifView.setOnLongClickListener(new GifLongClickListener(this));
            ImageLoaderManager.getInstance().removeCache(url);
            gifView.setImageURL(url, null, new GifLoadListener(this));
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.hupe_pic_normal_item, this, true);
            progressBar = (RoundProgressBar) findViewById(R.id.progress_bar);
            imageView = (SubsamplingScaleImageView) findViewById(R.id.image);
            imageView.setOnClickListener(new ImageClickListener(this));
            imageView.setOnLongClickListener(new ImageLongClickListener(this));
            progressBar.setVisibility(VISIBLE);
            startProgressAnimation();
            StatLogger.log("HugePic###  loadingStart index %d url %s", index, url);
            loaded = false;
            // The cache entry is dropped before the reload. The boolean result is passed on as
            // cached, and ImageLoadCallback only writes it to its completion log.
            boolean cached = ImageLoaderManager.getInstance().removeCache(url);
            ImageLoaderManager.getInstance().preloadImage(url, new ImageLoadCallback(this, cached));
        }
    }

    /**
     * 加载动画
     */
    final void startProgressAnimation() {
        // Animates the bar's progress property from 0 to 98 over 1500 ms with deceleration, so it
        // stops short of full. The load callbacks then hide the bar instead of filling it.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 98);
        progressAnimator.setDuration(1500).setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }
}
