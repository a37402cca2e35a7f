/*
 * Receives SubsamplingScaleImageView events for a still-image page and is attached only after
 * ImageLoadCallback has set the image source. A full load sets loaded and hides the progress bar.
 * Image and tile errors clear loaded, hide the bar and log the page index, URL and exception.
 * Preview events are ignored.
 */
package cn.brivovia.library.hugepic;

import android.view.View;
import android.widget.Toast;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

final class ImageEventListener implements SubsamplingScaleImageView.OnImageEventListener {
    final HugeImageItemView view;

    ImageEventListener(HugeImageItemView view) {
        this.view = view;
    }

    @Override
    public final void onReady() {

    }

    @Override
    public final void onImageLoaded() {
        this.view.loaded = true;
        this.view.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPreviewLoadError(Exception e) {

    }

    @Override
    public final void onImageLoadError(Exception e) {
        StatLogger.log("HugePic###  onImageLoadError index %d url %s exception %s", this.view.index, this.view.url, e.toString());
        this.view.loaded = false;
        this.view.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onTileLoadError(Exception e) {
        StatLogger.log("HugePic###  onTileLoadError index %d url %s exception %s", this.view.index, this.view.url, e.toString());
        this.view.loaded = false;
        this.view.progressBar.setVisibility(View.GONE);
        // Because loadFailed is only ever set, the toast and the error stat are sent once per
        // view, however many tiles fail.
        if (!this.view.loadFailed) {
            this.view.loadFailed = true;
            Toast.makeText(this.view.getContext(), "图片加载失败了", Toast.LENGTH_SHORT).show();
            StatManager.getInstance().recordArgs("action_load_tile_pic_error", e.toString());
        }
    }

    @Override
    public final void onPreviewReleased() {

    }
}
