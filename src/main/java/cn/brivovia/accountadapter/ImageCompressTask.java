/*
 * Runs on the thread type it is built with and saves the picked image into the image cache
 * directory through ImageUtils.saveImage. It then posts the saved path to ImageResultDelivery,
 * which hands a result to the pick callback.
 */
package cn.brivovia.accountadapter;

import android.net.Uri;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.ImageUtils;

import java.io.File;

final class ImageCompressTask extends BaseTask {
    final AlbumPickResultListener owner;
    final Uri uri;

    ImageCompressTask(AlbumPickResultListener albumPickResultListener, ThreadType threadType, Uri uri) {
        super(threadType);
        this.owner = albumPickResultListener;
        this.uri = uri;
    }

    @Override // cn.brivovia.library.task.core.base.BaseTask, java.lang.Runnable
    public final void run() {
        File cacheDir = ImageUtils.getImageCacheDir(BrivoViaClientApplication.getContext());
        // The size bound is the larger side of the listener's size, so a 300 by 300 request gives
        // 300.
        String compressedPath = ImageUtils.saveImage(BrivoViaClientApplication.getContext(), this.uri, cacheDir, Math.max(this.owner.width, this.owner.height));
        TaskExecutor.post(new ImageResultDelivery(this, compressedPath));
    }
}
