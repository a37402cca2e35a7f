/*
 * Image-loading listener that makes an ImageView unclickable when a load starts and makes the view
 * clickable again once the load completes, fails or is cancelled.
 */
package cn.brivovia.modules.im.biz.helper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.brivovia.library.imageloader.ImageLoaderBase;

final class ClickableImageListener implements ImageLoaderBase.ImageLoadingListener {

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        // Only ImageView targets are disabled; a null view fails the instanceof test and is
        // skipped.
        if (view instanceof ImageView)
            view.setClickable(false);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view) {
        // A null view is skipped; any other view is re-enabled, even one that was not an ImageView
        // and so was never disabled.
        if (view != null) {
            view.setClickable(true);
        }
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        if (view != null) {
            view.setClickable(true);
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        if (view != null) {
            view.setClickable(true);
        }
    }
}
