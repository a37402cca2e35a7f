/*
 * Lets a host implement image loading through load and display with ImageCallback, while the
 * default loadImage methods serve the callback-package ImageLoader. Each loadImage wraps its
 * ImageLoadCallback in an ImageCallback. Success is reported with the url, ImageView and bitmap;
 * failure with the url, ImageView and a null third argument.
 */
package cn.brivovia.accountsdk.app.api;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片显示的抽象
 * 
 */
public interface ImageLoader extends cn.brivovia.accountsdk.app.callback.ImageLoader {

    void load(String url, int width, int height, ImageCallback callback);

    /**
     * 显示图片
     * 
     * @param url 图片地址
     * @param iv ImageView
     * @param callback 加载结果的回调
     */
    void display(String url, ImageView iv, ImageCallback callback);

    interface ImageCallback
    {
        void onLoaded(Bitmap bmp);
        void onError();
    }

    // LoginConfig's image loader calls, answered through load and display.

    @Override
    default void loadImage(final String url, int maxWidth, int maxHeight, final ImageLoadCallback callback) {
        // The size-based load has no view, so both results report a null ImageView.
        load(url, maxWidth, maxHeight, new ImageCallback() {
            @Override
            public void onLoaded(Bitmap bmp) {
                callback.onLoadComplete(url, null, bmp);
            }

            @Override
            public void onError() {
                callback.onLoadFailed(url, null, null);
            }
        });
    }

    @Override
    default void loadImage(final String url, final ImageView imageView, final ImageLoadCallback callback) {
        // The same ImageView given here is passed back in both results.
        display(url, imageView, new ImageCallback() {
            @Override
            public void onLoaded(Bitmap bmp) {
                callback.onLoadComplete(url, imageView, bmp);
            }

            @Override
            public void onError() {
                callback.onLoadFailed(url, imageView, null);
            }
        });
    }
}
