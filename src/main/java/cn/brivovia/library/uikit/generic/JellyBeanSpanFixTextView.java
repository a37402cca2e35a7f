package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name layouts use for uilib's span-fixing text view; it is that view, so callers cast to
 * either class.
 */
public class JellyBeanSpanFixTextView extends cn.brivovia.library.uilib.generic.JellyBeanSpanFixTextView {

    public JellyBeanSpanFixTextView(Context context) {
        super(context);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
