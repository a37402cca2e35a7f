/*
 * Forwards each loading event from the AlraLix listener interface to the app's
 * ImageLoadingListener, with the same uri and view.
 */
package cn.brivovia.library.imageloader.pipeline;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.library.imageloader.ImageLoaderBase.ImageLoadingListener;

import com.alralix.export.NGFailReason;
import com.alralix.export.NGImageLoadingListener;

final class LoadingListenerAdapter implements NGImageLoadingListener {

    final ImageLoadingListener listener;

    LoadingListenerAdapter(ImageLoadingListener listener) {
        // The wrapped listener is called without null checks; toLoadingListener builds this
        // adapter only for a non-null listener.
        this.listener = listener;
    }

    public final void onLoadingStarted(String s, View view) {
        listener.onLoadingStarted(s, view);
    }

    public final void onLoadingFailed(String s, View view, NGFailReason failReason) {
        // The failure reason is dropped; the app listener learns only which uri and view failed.
        listener.onLoadingFailed(s, view);
    }

    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        listener.onLoadingComplete(s, view, bitmap);
    }

    public final void onLoadingCancelled(String s, View view) {
        listener.onLoadingCancelled(s, view);
    }
}
