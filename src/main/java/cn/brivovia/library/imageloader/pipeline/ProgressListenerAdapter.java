package cn.brivovia.library.imageloader.pipeline;

import android.view.View;

import cn.brivovia.library.imageloader.ImageLoaderBase.ProgressListener;

import com.alralix.export.NGImageLoadingProgressListener;

/**
 * Forwards download progress to the wrapped listener, which must not be null; toProgressListener
 * guards this.
 */
final class ProgressListenerAdapter implements NGImageLoadingProgressListener {

    final ProgressListener listener;

    ProgressListenerAdapter(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onProgressUpdate(String imageUri, View view, int current, int total) {
        listener.onProgress(current, total);
    }
}
