package cn.brivovia.library.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import elritia.wk.R;

/**
 * Styles a hobby-tag view by the style (category type) of its tags: tags of type 2 (the games
 * played, as on the interest label page) take the blue tag background with white text; other
 * types keep their layout's look.
 */
public final class TagStyleHelper {

    public static final int STYLE_BLUE = 2;

    private TagStyleHelper() {
    }

    public static void applyTagStyle(int style, TextView view, Context context) {
        if (view == null) {
            return;
        }
        if (style == STYLE_BLUE) {
            view.setBackgroundResource(R.drawable.tag_blue_selector);
            view.setTextColor(Color.WHITE);
        }
    }
}
