package cn.brivovia.library.uilib.generic.IconPageIndicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The icon tab indicator under the package the emoticon selector's layout names; see
 * uikit.generic.IconPageIndicator.IconPageIndicator.
 */
public class IconPageIndicator extends cn.brivovia.library.uikit.generic.IconPageIndicator.IconPageIndicator {

    public IconPageIndicator(Context context) {
        super(context);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
