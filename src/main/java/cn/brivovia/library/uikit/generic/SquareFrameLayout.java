/*
 * FrameLayout that measures itself with the width spec passed for both dimensions. Under an exact
 * width spec the height comes out equal to the width, giving a square. Under other modes the
 * height is only bounded the same way as the width.
 */
package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 以宽度为准的FrameLayout
 * Square代表着1：1的比例
 */
public class SquareFrameLayout extends FrameLayout{
    public SquareFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
