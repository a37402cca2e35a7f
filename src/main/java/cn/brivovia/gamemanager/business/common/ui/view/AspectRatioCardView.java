/*
 * Card view that holds its content area (the size inside padding) to a width-to-height ratio read
 * from layout attributes. The constructors that receive attributes read the ratio once. Each
 * measure pass lets CardView measure normally, trims one side to fit the ratio, then measures
 * again with exact sizes.
 */
package cn.brivovia.gamemanager.business.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import cn.brivovia.gamemanager.business.common.AppResources;

public class AspectRatioCardView extends CardView {

    /**
     * Content width divided by content height; stays 1 when the view is built from code or the
     * attribute is absent.
     */
    private float ratio = 1.0f;

    public AspectRatioCardView(Context context) {
        super(context);
    }

    public AspectRatioCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AspectRatioCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Reads the ratio attribute with a default of 1; the finally block recycles the TypedArray
     * even if reading throws.
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                AppResources.Styleable.AspectRatioCardView, 0, 0);

        try {
            ratio = a.getFloat(AppResources.Styleable.AspectRatioCardView_ratio, 1f);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();

        int desiredWidth = (int) (contentHeight * ratio);
        int desiredHeight = (int) (contentWidth / ratio);

        // Shrinks whichever side is too long. For example, ratio 2 and content 300x100 give
        // desiredWidth 200, so width becomes 200 plus horizontal padding and height stays 100.
        if (contentWidth > desiredWidth) {
            width = desiredWidth + getPaddingLeft() + getPaddingRight();
        } else {
            height = desiredHeight + getPaddingTop() + getPaddingBottom();
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

}
