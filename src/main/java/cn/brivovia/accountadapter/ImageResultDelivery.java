/*
 * Delivers ImageCompressTask's outcome to the pick callback: a file Uri for the saved path, or the
 * Uri originally picked when the path is null or empty.
 */
package cn.brivovia.accountadapter;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

final class ImageResultDelivery implements Runnable {
    final ImageCompressTask owner;
    final String path;

    ImageResultDelivery(ImageCompressTask imageCompressTask, String str) {
        this.owner = imageCompressTask;
        this.path = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!TextUtils.isEmpty(this.path)) {
            // The saved path is wrapped as a file Uri.
            Uri compressedUri = Uri.fromFile(new File(this.path));
            this.owner.owner.callback.onPicked(compressedUri);
            return;
        }
        // Compression failed: hand back the original image
        this.owner.owner.callback.onPicked(this.owner.uri);
    }
}
