package cn.brivovia.library.uilib.generic.drawable;

import android.graphics.drawable.Drawable;

import cn.brivovia.library.uilib.generic.label.LabelDrawableFactory;

/**
 * Tags drawn beside item names (for example "activation code"): white text on the tag colour.
 */
public final class TagDrawableFactory {

    private TagDrawableFactory() {
    }

    public static Drawable createTagDrawable(String text, int colorRes) {
        return LabelDrawableFactory.createTagLabel(text, colorRes);
    }
}
