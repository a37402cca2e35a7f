/*
 * Turns a preload download's outcome into LoadListener calls: success reports the stored url with
 * the saved file path, while failure and cancellation report completion without a path.
 */
package cn.brivovia.library.imageloader.pipeline;

import cn.brivovia.library.imageloader.ImageLoaderBase.LoadListener;

import com.alralix.export.NGFailReason;
import com.alralix.export.NGImageDownloadListener;

final class DownloadCallback implements NGImageDownloadListener {

    final LoadListener listener;
    final String url;
    final PipelineImageLoader loader;

    DownloadCallback(PipelineImageLoader loader, LoadListener listener, String url) {
        this.loader = loader;
        this.listener = listener;
        this.url = url;
    }

    /**
     * Progress updates are ignored.
     */
    public final void onProgressUpdate(String url, int done, int total) {
    }

    public final void onDownloadComplete(String filePath) {
        if (listener != null) {
            listener.onCompleteWithPath(url, filePath);
        }
    }

    public final void onDownloadFailed(String url, NGFailReason failReason) {
        if (listener != null) {
            // The url parameter shadows the field, so this passes the url the library reports, not
            // the one stored at construction.
            listener.onComplete(url);
        }
    }

    public final void onDownloadCancelled(String url) {
        if (listener != null) {
            listener.onComplete(url);
        }
    }
}
