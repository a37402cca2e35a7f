package cn.brivovia.gamemanager.business.common.media.image;

import android.widget.ImageView;

import cn.brivovia.library.imageload.ImageLoader.LoadOptions;

/**
 * The name some callers use for {@link ImageLoader}, with the view-first form of display.
 */
public class ImageLoadHelper extends ImageLoader {

    public static void loadImage(ImageView imageView, String url, LoadOptions options) {
        display(imageView, url, options);
    }
}
