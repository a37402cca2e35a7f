package cn.brivovia.gamemanager.business.common.ui.touchspan;

import android.graphics.drawable.Drawable;

/**
 * The name the rich-text formatter uses for {@link TouchImageSpan}.
 */
public class TouchableImageSpan extends TouchImageSpan {

    public TouchableImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
