/*
 * Default Delegate for SvgDrawableFactory. It loads drawables through SvgDrawables, and it tints,
 * copies or classifies a drawable only when it is an SvgDrawable. Other drawables get no change, a
 * null copy or STATE_NONE.
 */
package cn.elravo.svg.factory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

/**
 * svg delegate default implementation
 */
public class SvgDelegateImpl implements SvgDrawableFactory.Delegate {
    @Override
    public Drawable loadDrawable(Context context, int resId) {
        return SvgDrawables.loadDrawable(context, resId);
    }

    @Override
    public Drawable loadTintedDrawable(Context context, int resId, int index, @ColorInt int color) {
        SvgDrawable drawable = SvgDrawables.loadCopy(resId);

        // A negative index skips the recolor and returns the loaded copy unchanged, which may be
        // null.
        if (drawable != null && index > -1) {
            drawable.replaceRun(index, color);
        }
        return drawable;
    }

    @Override
    public void tintDrawable(Drawable drawable, int index, @ColorInt int color) {
        if (drawable instanceof SvgDrawable && index > -1) {
            SvgDrawable drawable1 = (SvgDrawable) drawable;
            // makeUnique runs first so that replaceRun writes into the element resolved for this
            // drawable and its new constant state.
            drawable1.makeUnique();
            drawable1.replaceRun(index, color);
            drawable.invalidateSelf();
        }
    }

    @Override
    public Drawable copyDrawable(Drawable drawable) {
        return drawable instanceof SvgDrawable ? ((SvgDrawable) drawable).duplicate() : null;
    }

    @Override
    public int getDrawableState(Drawable drawable) {
        // Gives 2 for an animated SvgDrawable, 1 for a static one and STATE_NONE for any other
        // drawable; SvgDrawableFactory ranks these values.
        return drawable instanceof SvgDrawable ? (((SvgDrawable) drawable).isAnimated() ? 2 : 1) : SvgDrawable.STATE_NONE;
    }
}
