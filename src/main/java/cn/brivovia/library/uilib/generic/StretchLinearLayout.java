/*
 * LinearLayout whose height is fixed at its width times a ratio read from the StretchLayout
 * attributes or set through setRatio. onMeasure swaps in an exact height spec before LinearLayout
 * measures its children.
 */
package cn.brivovia.library.uilib.generic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 拉伸LinearLayout，高度为宽度乘以ratio。
 */
public class StretchLinearLayout extends LinearLayout {

    /**
     * Height-to-width factor; the default of 1 gives a square.
     */
    private float ratio = 1;

    public StretchLinearLayout(Context context) {
        super(context);
        initAttributes(null, 0, 0);
    }

    public StretchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public StretchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The style resource argument passed here is 0, and index 0 below is the first attribute
        // of the styleable array, defaulting to 1f.
        TypedArray a = getContext().obtainStyledAttributes(attrs, elritia.wk.Res.StyleableAttrs.StretchLayout, defStyleAttr, 0);
        ratio = a.getFloat(0, 1f);
        a.recycle();
    }

    /**
     * requestLayout makes the new ratio take effect on the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced by EXACTLY width times ratio, truncated to int; for example,
        // width 360 with ratio 0.5 gives height 180.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * ratio),
                MeasureSpec.EXACTLY));
    }
}
