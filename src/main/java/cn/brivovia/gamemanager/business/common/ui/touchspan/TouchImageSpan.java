package cn.brivovia.gamemanager.business.common.ui.touchspan;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a text that takes part in the text's touch handling like its other spans.
 */
public class TouchImageSpan extends ImageSpan {

    public TouchImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
