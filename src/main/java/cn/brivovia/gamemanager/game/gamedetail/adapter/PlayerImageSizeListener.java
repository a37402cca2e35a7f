/*
 * Sets the width of the player tile's image container from its loaded bitmap, so the shot keeps
 * its proportions at a fixed height; only the completion callback does any work.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.gamedetail.viewholder.PlayImageViewHolder;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * This class implements behavior of ImageLoadingListener
 * - set image container size according to loaded bitmap size
 */
final class PlayerImageSizeListener implements ImageLoaderBase.ImageLoadingListener {
    private final PlayImageViewHolder viewHolder;

    PlayerImageSizeListener(GameImageAdapter owner, PlayImageViewHolder viewHolder){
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
        // Nothing changes for a null bitmap or a zero width or height, and skipping a zero height
        // avoids a division by zero.
        if (loadedImage != null) {
            int width = loadedImage.getWidth();
            int height = loadedImage.getHeight();
            if (width > 0 && height > 0) {
                int h = KeyboardUtil.dipToPx(view.getContext(), 180);
                // Integer math at a 180 dp height: a 300 x 600 portrait bitmap where 180 dp is 540
                // px gets 300 * 540 / 600 = 270 px of width.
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
