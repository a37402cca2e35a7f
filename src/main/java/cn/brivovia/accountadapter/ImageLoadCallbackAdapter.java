/*
 * Passes image loader results on to an account SDK ImageCallback and, when a target view was
 * given, puts the loaded bitmap into it. Start and cancel events do nothing.
 */
package cn.brivovia.accountadapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.brivovia.accountsdk.app.api.ImageLoader;
import cn.brivovia.library.imageloader.ImageLoaderBase.ImageLoadingListener;

final class ImageLoadCallbackAdapter implements ImageLoadingListener {

    final AccountManagerImpl adapter;

    final ImageLoader.ImageCallback callback;

    final ImageView imageView;

    ImageLoadCallbackAdapter(AccountManagerImpl adapter, ImageLoader.ImageCallback callback, ImageView imageView2) {
        this.adapter = adapter;
        this.callback = callback;
        this.imageView = imageView2;
    }

    @Override
    public final void onLoadingStarted(String s, View view) {
    }

    @Override
    public final void onLoadingFailed(String s, View view) {
        // A null callback is allowed, and a failure then goes unreported.
        if (this.callback != null) {
            this.callback.onError();
        }
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The callback receives the bitmap even when it is null. The view is set only when both
        // the view and the bitmap exist.
        if (this.callback != null) {
            this.callback.onLoaded(bitmap);
        }
        if (this.imageView != null && bitmap != null) {
            this.imageView.setImageDrawable(new BitmapDrawable(bitmap));
        }
    }

    @Override
    public final void onLoadingCancelled(String s, View view) {
    }
}
