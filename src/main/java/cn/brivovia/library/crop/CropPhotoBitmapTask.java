/*
 * Runnable that passes its stored bitmap to CropPhotoActivity.access$4600, so the call can be
 * queued and run later.
 */
package cn.brivovia.library.crop;

import android.graphics.Bitmap;

final class CropPhotoBitmapTask implements Runnable {
    final CropPhotoActivity activity;
    final Bitmap bitmap;

    CropPhotoBitmapTask(CropPhotoActivity activity2, Bitmap bitmap2) {
        this.activity = activity2;
        this.bitmap = bitmap2;
    }

    @Override
    public final void run() {
        CropPhotoActivity.access$4600(this.activity, this.bitmap);
    }
}
