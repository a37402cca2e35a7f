/*
 * Builds and caches rectangle drawables filled with a one-colour linear gradient. The alpha rises
 * from transparent to the colour's own alpha toward the side named by gravity. Drawables are
 * memoised in a small LRU cache, so every caller asking with the same arguments gets the same
 * instance.
 */
package cn.brivovia.accountsdk.app.uikit.util;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;
import android.view.Gravity;

public class GradientDrawables {
    /**
     * Holds at most 10 drawables, keyed by the combined int below.
     */
    private static final LruCache<Integer, Drawable> cache = new LruCache<Integer, Drawable>(10);

    private GradientDrawables() {
    }

    public static Drawable createGradient(int color, int steps, int gravity) {
        // Folds the three arguments into one int key using the usual multiply-by-31 pattern.
        int hashCode = color;
        hashCode = 31 * hashCode + steps;
        hashCode = 31 * hashCode + gravity;

        Drawable tmp = cache.get(hashCode);
        if (tmp != null) {
            return tmp;
        }
        // At least two stops, so stepsReal - 1 below is never zero.
        int stepsReal = Math.max(steps, 2);
        PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());
        final int[] colors = new int[stepsReal];
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color), a = Color.alpha(color);
        for (int i = 0; i < stepsReal; i++) {
            // Alpha follows a cubic curve of position. With alpha 255 and 3 steps, the stops are
            // 0, 31 and 255.
            int a1 = (int) (a * Math.max(0, Math.min(1, (float) Math.pow(i * 1f / (stepsReal - 1), 3))));
            colors[i] = Color.argb(a1, r, g, b);
        }
        float startX = 0, startY = 0, endX = 0, endY = 0;
        // The gradient runs from the start point to the end point. LEFT starts at the right edge
        // and ends at x 0, so the opaque end sits on the left; RIGHT does the reverse. Any other
        // horizontal gravity leaves x fixed at 0.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                startX = 1;
                break;
            case Gravity.RIGHT:
                endX = 1;
                break;
            default:
        }
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                startY = 1;
                break;
            case Gravity.BOTTOM:
                endY = 1;
                break;
            default:
        }
        final float x0 = startX, y0 = startY, x1 = endX, y1 = endY;
        // The factory builds a gradient scaled to the drawable's current width and height each
        // time it is resized.
        drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(
                        x0 * width,
                        y0 * height,
                        x1 * width,
                        y1 * height,
                        colors, null,
                        Shader.TileMode.CLAMP);
            }
        });
        cache.put(hashCode, drawable);
        return drawable;
    }
}
