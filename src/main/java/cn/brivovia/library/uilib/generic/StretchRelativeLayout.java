/*
 * RelativeLayout whose height is forced to its width times a ratio. The ratio is read from the
 * first StretchLayout attribute when the view is built, or set later through setRatio. onMeasure
 * hands RelativeLayout an exact height spec, so children are positioned within that fixed height.
 */
package cn.brivovia.library.uilib.generic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 拉伸RelativeLayout
 */
public class StretchRelativeLayout extends RelativeLayout {

    /**
     * Height-to-width factor; the default of 1 gives a square.
     */
    private float ratio = 1;

    public StretchRelativeLayout(Context context) {
        super(context);
        initAttributes(null, 0, 0);
    }

    public StretchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public StretchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StretchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Index 0 below is the first attribute of this styleable array. A missing attribute or
        // null attrs leaves the ratio at 1f.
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
        // The width spec passes through unchanged, and the height becomes EXACTLY width times
        // ratio; for example, width 500 with ratio 1.2 gives height 600.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * ratio),
                MeasureSpec.EXACTLY));
    }
}
