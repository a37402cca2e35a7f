/*
 * Pairs a bitmap with a rotation in degrees and gives the size it takes on screen once turned. It
 * also builds the matrix that turns the bitmap about its centre.
 */
package cn.brivovia.library.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

final class RotatedBitmap {
    Bitmap bitmap;
    int rotation;

    public RotatedBitmap(Bitmap bitmap2, int rotation2) {
        this.bitmap = bitmap2;
        // The remainder keeps the sign in Java, so 450 becomes 90 while -90 stays -90.
        this.rotation = rotation2 % 360;
    }

    /**
     * Moves the bitmap's centre to the origin, rotates, then moves it to the centre of the turned
     * size. For example, 400x200 at 90 degrees is shifted by (-200,-100), rotated, then shifted by
     * (100,200) into a 200x400 frame. With no bitmap or no rotation it returns the identity
     * matrix.
     */
    public final Matrix createMatrix() {
        Matrix matrix = new Matrix();
        if (!(this.bitmap == null || this.rotation == 0)) {
            matrix.preTranslate((float) (-(this.bitmap.getWidth() / 2)), (float) (-(this.bitmap.getHeight() / 2)));
            matrix.postRotate((float) this.rotation);
            matrix.postTranslate((float) (getDisplayWidth() / 2), (float) (getDisplayHeight() / 2));
        }
        return matrix;
    }

    private boolean isSwapped() {
        // True for odd multiples of 90, such as 90, 270 and -90 (-1 % 2 is -1); width and height
        // then trade places.
        return (this.rotation / 90) % 2 != 0;
    }

    public final int getDisplayHeight() {
        return this.bitmap == null ? 0 : isSwapped() ? this.bitmap.getWidth() : this.bitmap.getHeight();
    }

    public final int getDisplayWidth() {
        return this.bitmap == null ? 0 : isSwapped() ? this.bitmap.getHeight() : this.bitmap.getWidth();
    }

    public final void recycle() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }
}
