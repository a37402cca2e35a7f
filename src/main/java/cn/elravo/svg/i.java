package cn.elravo.svg;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * SvgDrawables loaders under their short names.
 */
public final class i {

    private i() {
    }

    /** SvgDrawables.loadVector. */
    public static SvgDrawable a(int resId) {
        return SvgDrawables.loadVector(resId);
    }

    /** SvgDrawables.loadTintedDrawable. */
    public static Drawable a(Context context, int resId, int colorId) {
        return SvgDrawables.loadTintedDrawable(context, resId, colorId);
    }
}
