/*
 * Image loading supplied by the host. One overload fetches a bitmap bounded by a maximum width and
 * height, and the other loads straight into an ImageView. Both report through ImageLoadCallback
 * with the url and the view, plus a bitmap or a failure reason.
 */
package cn.brivovia.accountsdk.app.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Implement an imageLoader interface for accountsdk
 */
public interface ImageLoader {

    void loadImage(String url, int maxWidth, int maxHeight, ImageLoadCallback callback);

    void loadImage(String url, ImageView imageView, ImageLoadCallback callback);

    interface ImageLoadCallback {
        void onLoadComplete(String url, View viewTobeShown, Bitmap loadedBitmap);

        void onLoadFailed(String url, View viewTobeShown, String failReason);
    }
}
