package cn.brivovia.library.uikit.generic;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.elravo.svg.factory.SvgDrawableFactory;

/**
 * Layout-preview support for the NG views: in the editor no SVG delegate is installed, so the
 * views skip their SVG attributes and show a plain placeholder background instead.
 */
final class EditModeHelper {
    private static final int PREVIEW_BACKGROUND = Color.argb(0x22, 0x80, 0x80, 0x80);

    private EditModeHelper() {
    }

    /** True when the SVG drawables cannot be loaded (no delegate installed, as in the editor). */
    static boolean isEnabled() {
        return !SvgDrawableFactory.isDelegateSet();
    }

    /** Gives a view that declares attributes a light placeholder background if it has none. */
    static void applyAttributes(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null && attrs.getAttributeCount() > 0 && view.getBackground() == null) {
            BackgroundHelper.setBackgroundCompat(view, new ColorDrawable(PREVIEW_BACKGROUND));
        }
    }
}
