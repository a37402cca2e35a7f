/*
 * Image view based on RTRoundImageView whose height is its measured width times a ratio, taken
 * from XML or setRatio, with a default of 1 that gives a square.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs;

public class SquareCornerImageView extends RTRoundImageView {

    private float ratio = 1;

    public SquareCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.SquareImageView, defStyle, -1);
        ratio = a.getFloat(StyleableAttrs.SquareImageView_ratio, ratio);
        a.recycle();
    }

    public SquareCornerImageView(Context context, AttributeSet attr) {
        this(context, attr, 0);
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
        // Only the width spec's size is used, and super.onMeasure is not called; for example,
        // width 300 with ratio 0.5 measures 300x150, and the int cast truncates fractions.
        int measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(measureWidth, (int) (measureWidth * ratio));
    }
}
