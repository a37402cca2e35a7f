/*
 * Image-loading listener for a theme-flow row that acts only when a load completes: if the target
 * view is an NGImageView, it switches to CENTER_CROP so the bitmap fills the view with its edges
 * cropped. The start, cancel and failure callbacks do nothing, so on those paths the view keeps
 * its scale type.
 */
package cn.brivovia.modules.forum.view.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.NGImageView;

final class ThemeFlowImageLoadListener implements cn.brivovia.library.imageloader.ImageLoadingListener {
    final ThemeFlowThemeItemViewHolder holder;

    ThemeFlowImageLoadListener(ThemeFlowThemeItemViewHolder themeFlowThemeItemViewHolder) {
        this.holder = themeFlowThemeItemViewHolder;
    }

    @Override
    public final void onLoadingCancelled(String url, View view) {
    }

    @Override
    public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
        if (view instanceof NGImageView) {
            ((NGImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public final void onLoadingFailed(String url, View view) {
    }

    @Override
    public final void onLoadingStarted(String url, View view) {
    }
}
