/*
 * Fits the width of a video tile's image container to the loaded cover or GIF frame, keeping its
 * aspect ratio at a fixed height; the start, failure and cancel callbacks do nothing.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameVideoCountViewHolder;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * This class implements behavior of ImageLoadingListener
 * - set image container size according to loaded bitmap size
 */
final class VideoImageSizeListener implements ImageLoaderBase.ImageLoadingListener {
    private final GameVideoCountViewHolder videoVh;

    VideoImageSizeListener(GameImageAdapter owner, GameVideoCountViewHolder videoVh) {
        this.videoVh = videoVh;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A missing bitmap or a zero side leaves the tile as laid out.
        if (loadedImage != null) {
            int width = loadedImage.getWidth();
            int height = loadedImage.getHeight();
            if (width > 0 && height > 0) {
                int h = KeyboardUtil.dipToPx(view.getContext(), 180);
                // For a 1280 x 720 frame where 180 dp is 360 px, the width becomes 1280 * 360 /
                // 720 = 640 px.
                int w = width * h / height;
                ViewGroup.LayoutParams imgParams = videoVh.imageContainer.getLayoutParams();
                imgParams.width = w;
                videoVh.imageContainer.setLayoutParams(imgParams);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
