/*
 * Frees a bitmap's pixel memory whenever the touch image view passes one to its recycle listener
 * hook.
 */
package cn.brivovia.library.crop;

import android.graphics.Bitmap;

final class BitmapRecycleCallback implements ImageViewTouchBase.RecycleListener {
    final CropImageActivity activity;

    BitmapRecycleCallback(CropImageActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void recycle(Bitmap bitmap) {
        bitmap.recycle();
    }
}
