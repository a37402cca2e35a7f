/*
 * Image loading listener for a theme item view. Of its four callbacks, only completion acts: it
 * switches the image to CENTER_CROP once a bitmap has loaded.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.NGImageView;

final class ThemeImageLoadListener implements cn.brivovia.library.imageloader.ImageLoadingListener {
    final ThemeItemView itemView;

    ThemeImageLoadListener(ThemeItemView themeItemView) {
        this.itemView = themeItemView;
    }

    @Override
    public final void onLoadingStarted(String str, View view) {
    }

    @Override
    public final void onLoadingFailed(String str, View view) {
    }

    @Override
    public final void onLoadingComplete(String str, View view, Bitmap bitmap) {
        // Start, failure and cancel leave the scale type as it was.
        if (view instanceof ImageView) {
            ((NGImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public final void onLoadingCancelled(String str, View view) {
    }
}
