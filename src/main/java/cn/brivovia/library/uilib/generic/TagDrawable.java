package cn.brivovia.library.uilib.generic;

import android.graphics.drawable.Drawable;

import cn.brivovia.library.uilib.generic.label.LabelDrawableFactory;

/**
 * Tag drawables shown before item titles: white text on the tag colour.
 */
public final class TagDrawable {

    private TagDrawable() {
    }

    public static final class Builder {

        private Builder() {
        }

        /** A tag with corners rounded by radiusDp. */
        public static Drawable buildRound(String text, int colorRes, float radiusDp) {
            return LabelDrawableFactory.createLabel(text, colorRes, radiusDp);
        }
    }
}
