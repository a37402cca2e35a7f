/*
 * Image-load listener that switches a loaded NGImageView to center-crop scaling only once its
 * bitmap arrives. The start, failure and cancel callbacks do nothing, so a view whose load fails
 * or is cancelled keeps its previous scale type.
 */
package cn.brivovia.modules.forum.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.NGImageView;

final class CenterCropImageListener implements ImageLoaderBase.ImageLoadingListener {
    final ThemeFlowItemVH holder;

    CenterCropImageListener(ThemeFlowItemVH holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Other view types are left as they are, so the cast below cannot fail.
        if (view instanceof NGImageView) {
            ((NGImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
