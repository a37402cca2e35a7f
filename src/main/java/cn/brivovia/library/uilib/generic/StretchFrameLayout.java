/*
 * FrameLayout whose height is forced to its width times a ratio. The ratio comes from the
 * StretchLayout attributes or setRatio. Each constructor reads the attribute after the superclass
 * is set up, and onMeasure then lets FrameLayout lay out children against that exact height.
 */
package cn.brivovia.library.uilib.generic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 拉伸FrameLayout，用法同StretchLinearLayout。
 */
public class StretchFrameLayout extends FrameLayout {

    /**
     * Height-to-width factor; the default of 1 gives a square.
     */
    private float ratio = 1;

    public StretchFrameLayout(Context context) {
        super(context);
        initAttributes(null, 0, 0);
    }

    public StretchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public StretchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StretchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Index 0 below is the first attribute of this styleable array. With null attrs, as from
        // the one-argument constructor, the read just yields the default 1f.
        TypedArray a = getContext().obtainStyledAttributes(attrs, elritia.wk.Res.StyleableAttrs.StretchLayout, defStyleAttr, defStyleRes);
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
        // The width spec passes through unchanged, while the height becomes EXACTLY width times
        // ratio; for example, width 400 with ratio 0.75 gives height 300.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * ratio),
                MeasureSpec.EXACTLY));
    }
}
