package cn.brivovia.library.uilib.generic.label;

import android.graphics.drawable.Drawable;

/**
 * Labels with a text colour and a fill colour (colour resource ids).
 */
public final class LabelDrawableHelper {

    private LabelDrawableHelper() {
    }

    public static Drawable createLabelDrawable(String text, int textColorRes, int fillColorRes) {
        return LabelDrawableFactory.createLabel(text, textColorRes, fillColorRes, 2f);
    }
}
