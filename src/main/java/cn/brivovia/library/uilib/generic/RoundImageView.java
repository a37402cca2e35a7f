/*
 * Adds no behavior to NGImageView: each constructor passes its arguments straight to the
 * superclass, so this type provides NGImageView under another name.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.util.AttributeSet;

import cn.brivovia.library.imageloader.NGImageView;

@Deprecated
public class RoundImageView extends NGImageView {

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context) {
        super(context);
    }
}
