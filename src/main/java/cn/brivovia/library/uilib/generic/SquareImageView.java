/*
 * Image view whose height follows its width: the measured height is the width given by the parent
 * times ratio. ratio comes from the ratio attribute, defaults to 1.0 for a square, and can be
 * changed with setRatio, which remeasures the view.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.imageloader.NGImageView;

public class SquareImageView extends NGImageView {
    private float ratio = 1.0f;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the attribute with -1 as the default style resource; when the attribute is absent,
        // the current ratio of 1.0 is kept.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.StyleableRes.SquareImageView, defStyleAttr, -1);
        ratio = typedArray.getFloat(AppResources.StyleableRes.SquareImageView_ratio, ratio);
        typedArray.recycle();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 按宽度计算
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Ignores the height spec and the image content; e.g. a width of 200 with ratio 0.75 gives
        // 200x150. The cast truncates the fraction.
        setMeasuredDimension(widthSize, (int) (widthSize * ratio));
    }
}
