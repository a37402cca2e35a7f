/*
 * Implements DrawableHelper's provider through SvgDrawables: loading by id, creating cached
 * drawables with an optional color replacement, recoloring, copying and classifying. Drawables
 * that are not SvgDrawable are left alone by recolor, make copyDrawable return null and make
 * getDrawableType return 0.
 */
package cn.brivovia.svg.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.brivovia.library.uilib.generic.base.DrawableHelper;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

public final class SvgDrawableAdapter implements DrawableHelper.DrawableProvider {
    @Override
    public Drawable getDrawable(Context context, int oldDrawableId) {
        return SvgDrawables.loadDrawable(context, oldDrawableId);
    }
    @Override
    public Drawable createDrawable(int drawableId, int color, int newColor) {
        SvgDrawable result = SvgDrawables.createCachedDrawable(drawableId);
        // A negative color skips the replacement, so the cached drawable is returned unchanged. A
        // null result is returned as is.
        if (result != null && color >= 0)
            result.replaceColorRun(color, newColor);

        return result;
    }

    @Override
    public void recolor(Drawable drawable, int color, int targetColor) {
        // A negative color, or a drawable that is not an SvgDrawable, leaves the drawable
        // untouched. Otherwise it is reset before the new color run is applied.
        if (drawable instanceof SvgDrawable && color >= 0) {
            ((SvgDrawable) drawable).reset();
            ((SvgDrawable) drawable).replaceColorRun(color, targetColor);
        }
    }

    @Override
    public Drawable copyDrawable(Drawable drawable) {
        if (drawable instanceof SvgDrawable) {
            return ((SvgDrawable) drawable).copy();
        } else {
            return null;
        }
    }

    // 非Svg返回0，Svg根据isRunning2返回2或1
    @Override
    public int getDrawableType(Drawable drawable) {
        return drawable instanceof SvgDrawable ?
                (((SvgDrawable) drawable).isRunning2() ? 2 : 1) : 0;
    }
}
