/*
 * Resizes a vendor screenshot tile once its bitmap loads, so the tile width matches the image's
 * aspect ratio at a fixed height; the other loading callbacks do nothing.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameImageViewHolder;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * This class implements behavior of ImageLoadingListener
 * - set image container size according to loaded bitmap size
 */
final class ImageSizeListener implements ImageLoaderBase.ImageLoadingListener {
    private final GameImageViewHolder viewHolder;

    ImageSizeListener(GameImageAdapter owner, GameImageViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap, or one with a zero side, leaves the layout untouched, which also keeps
        // the division below from dividing by zero.
        if (loadedImage != null) {
            int width = loadedImage.getWidth();
            int height = loadedImage.getHeight();
            if (width > 0 && height > 0) {
                int h = KeyboardUtil.dipToPx(view.getContext(), 180);
                // Width scales to a 180 dp height: a 400 x 300 bitmap where 180 dp is 360 px gives
                // 400 * 360 / 300 = 480 px. Only the width is written; the height stays as the
                // layout sets it.
                int w = width * h / height;
                ViewGroup.LayoutParams imgParams = viewHolder.imageContainer.getLayoutParams();
                imgParams.width = w;
                viewHolder.imageContainer.setLayoutParams(imgParams);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
