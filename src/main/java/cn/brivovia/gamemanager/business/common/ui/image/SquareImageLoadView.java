/*
 * An image view whose height is always its measured width times a ratio. The ratio defaults to 1,
 * which makes the view square. It can be set from the ratio XML attribute when the view is
 * inflated, or later through setRatio, which asks for a new layout pass.
 */
package cn.brivovia.gamemanager.business.common.ui.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.library.imageload.ImageLoadView;

public class SquareImageLoadView extends ImageLoadView {

    private float ratio = 1.0f;

    public SquareImageLoadView(Context context) {
        super(context);
    }

    public SquareImageLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs, -1);
    }

    public SquareImageLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /**
     * Reads the ratio attribute from the XML or the style. If the attribute is absent, the current
     * field value is kept as the fallback, so the default 1.0 survives.
     */
    private void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                AppResources.styleable.SquareImageLoadView, defStyleAttr, -1);
        ratio = ta.getFloat(AppResources.styleable.SquareImageLoadView_ratio, ratio);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the measured width scaled by the ratio
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Only the width size is used; the height spec is never read. For example, a width of 300
        // px with ratio 0.75 gives a height of 225. The int cast truncates, so 0.6 × 301 = 180.6
        // becomes 180.
        int h = (int) (w * ratio);
        setMeasuredDimension(w, h);
    }

}
