/*
 * Maps the account SDK's image requests onto the adapter's loadImage and picks DisplayOptions for
 * the size.
 */
package cn.brivovia.accountadapter;

import android.widget.ImageView;

import cn.brivovia.accountsdk.app.api.ImageLoader;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;

/**
 * {@link cn.brivovia.accountsdk.app.api.ImageLoader}
 *
 * @Package cn.brivovia.accountadapter
 */
final class ImageLoaderAdapter implements ImageLoader {

    final AccountManagerImpl adapter;

    ImageLoaderAdapter(AccountManagerImpl adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void display(String url, ImageView imageView, ImageLoader.ImageCallback callback) {
        DisplayOptions options = null;
        // Size options are built only once the view has a positive width and height. A view still
        // at 0 by 0 gets null options instead.
        if (imageView != null && imageView.getWidth() > 0 && imageView.getHeight() > 0) {
            options = new DisplayOptions();
            options.width = imageView.getWidth();
            options.height = imageView.getHeight();
        }
        this.adapter.loadImage(url, options, imageView, callback);
    }

    @Override
    public final void load(String imageUrl, int width, int height, ImageLoader.ImageCallback callback) {
        DisplayOptions options = new DisplayOptions();
        options.width = 300;
        options.height = 300;
        // No ImageView is passed here, so the result reaches only the callback.
        this.adapter.loadImage(imageUrl, options, null, callback);
    }
}
