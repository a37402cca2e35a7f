package cn.brivovia.library.graphics.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.brivovia.library.skin.resource.SkinResources;
import cn.elravo.svg.SvgDrawables;

/**
 * Drawables by skin reference ("@drawable/name") or from raw SVG resources.
 */
public final class DrawableLoader {

    private DrawableLoader() {
    }

    /** The skin's drawable for the reference, else the app's; null when neither has it. */
    public static Drawable fromPath(String path) {
        return SkinResources.getDrawable(path);
    }

    /** A raw SVG drawable. */
    public static Drawable load(Context context, int rawResId) {
        return SvgDrawables.loadDrawable(context, rawResId);
    }

    /** A raw SVG drawable drawn in the color resource's color. */
    public static Drawable loadTinted(Context context, int rawResId, int colorResId) {
        return SvgDrawables.loadTintedDrawable(context, rawResId, colorResId);
    }
}
