/*
 * Runnable that applies a rotated bitmap to a touch image view, passing along whether the base
 * matrix is reset, so the update can be queued to run later.
 */
package cn.brivovia.library.crop;

final class ImageRotateTask implements Runnable {
    final ImageViewTouchBase imageView;
    final RotatedBitmap bitmap;
    final boolean resetBase;

    ImageRotateTask(ImageViewTouchBase imageView, RotatedBitmap bitmap, boolean resetBase) {
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.resetBase = resetBase;
    }

    @Override
    public final void run() {
        this.imageView.setImageRotateBitmapResetBase(this.bitmap, this.resetBase);
    }
}
