/*
 * Drawable state that owns an ARGB_8888 bitmap sized from an SvgElement and a scale, cached per
 * resource id in a static SparseArray. getBitmap allocates the bitmap again if it was never
 * created or has been recycled.
 */
package cn.elravo.svg;

import android.graphics.Bitmap;
import android.util.SparseArray;

public class SvgBitmapState extends SvgDrawableState {
    private static SparseArray<SvgBitmapState> CACHE = new SparseArray();
    private Bitmap bitmap;
    private float scale = 1.0f;

    public SvgBitmapState(int resId, SvgElement element, float scale) {
        super(resId, element);
        // Halves density times the requested scale: at density 3.0 and scale 1 this gives 1.5, so
        // a 24 by 24 element gets a 36 by 36 bitmap.
        this.scale = (SvgEnvironment.getDensity() * scale) / 2.0f;
        allocateBitmap();
    }

    private void allocateBitmap() {
        this.bitmap = Bitmap.createBitmap((int) (((float) this.element.getWidth()) * this.scale), (int) (((float) this.element.getHeight()) * this.scale), Bitmap.Config.ARGB_8888);
    }

    public float getScale() {
        return this.scale;
    }

    public Bitmap getBitmap() {
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            allocateBitmap();
        }
        return this.bitmap;
    }

    public static SvgBitmapState obtain(int resId) {
        return obtain(resId, 1.0f);
    }

    public static SvgBitmapState obtain(int resId, float scale) {
        // Only the first request for an id builds the state, so a different scale passed later for
        // that id is ignored until clearCache.
        if (CACHE.get(resId) == null) {
            CACHE.put(resId, new SvgBitmapState(resId, SvgRegistry.findAlternate(resId), scale));
        }
        return (SvgBitmapState) CACHE.get(resId);
    }

    public static void clearCache() {
        CACHE.clear();
    }
}
