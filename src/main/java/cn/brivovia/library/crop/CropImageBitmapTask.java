/*
 * Runnable that passes its stored bitmap to CropImageActivity.access$6200, so the call can be
 * queued and run later.
 */
package cn.brivovia.library.crop;

import android.graphics.Bitmap;

final class CropImageBitmapTask implements Runnable {
    final CropImageActivity activity;
    final Bitmap bitmap;

    CropImageBitmapTask(CropImageActivity activity2, Bitmap bitmap2) {
        this.activity = activity2;
        this.bitmap = bitmap2;
    }

    @Override
    public final void run() {
        CropImageActivity.access$6200(this.activity, this.bitmap);
    }
}
