/*
 * Caches one ConstantState per resource id, each owning an ARGB bitmap sized to its node times a
 * density-adjusted scale and created again on demand once recycled.
 */
package cn.elravo.svg;

import android.graphics.Bitmap;
import android.util.SparseArray;

/**
 * 按资源ID缓存的带位图的ConstantState
 */
public final class BitmapConstantState extends SvgConstantState {
    private static SparseArray<BitmapConstantState> cache = new SparseArray<BitmapConstantState>();

    private Bitmap bitmap;
    public float scale = 1;

    private BitmapConstantState(int resId, SvgNode node, float scale) {
        super(resId, node);
        // Density is halved: at density 3 and scale 1 the factor is 1.5, so a 48 by 48 node gives
        // a 72 by 72 bitmap; sizes truncate to int and must come out at least 1, or createBitmap
        // throws.
        this.scale = scale * SvgConfig.getDensity() / 2;
        createBitmap();
    }

    private void createBitmap() {
        bitmap = Bitmap.createBitmap(
                (int) (node.getWidth() * scale),
                (int) (node.getHeight() * scale),
                Bitmap.Config.ARGB_8888);
    }

    final public Bitmap getBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            createBitmap();
        }

        return bitmap;
    }

    public static BitmapConstantState getBitmapState(int resId) {
        return getBitmapStateScaled(resId, 1);
    }

    public static BitmapConstantState getBitmapStateScaled(int resId, float scale) {

        // Keyed by resId alone: the scale of the first call wins, and later calls with another
        // scale get that same state.
        if (cache.get(resId) == null) {
            cache.put(resId, new BitmapConstantState(resId, SvgRegistry.loadNode(resId), scale));
        }

        return cache.get(resId);
    }

    public static void clearCache() {
        cache.clear();
    }
}
