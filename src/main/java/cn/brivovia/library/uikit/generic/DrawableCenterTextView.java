/*
 * Centers a left and/or right compound drawable together with the text. On each draw it measures
 * their combined width, then either sets symmetric padding or shifts the canvas before the normal
 * TextView drawing runs.
 */
package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * 让左/右Drawable与文字整体居中显示的TextView，
 * 调整Padding或平移画布要在super.onDraw(canvas)执行之前完成
 */
public class DrawableCenterTextView extends NGTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 在onDraw中根据控件实际宽度计算偏移，使Drawable和文字整体居中
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int drawableWidth = 0;
        float textWidth = 0;

        Drawable[] drawables = getCompoundDrawables();
        // Index 0 is the left drawable and 2 the right; with neither present, drawing is
        // unchanged.
        if (drawables != null && (drawables[0] != null || drawables[2] != null)) {
            // 拿到整个文本view的宽度 = 文本部分宽度 + drawable宽度 + drawable距离文本距离.
            textWidth = getPaint().measureText(getText().toString());
            int intrinsicWidth = 0;
            int drawableWidthPadding = 0;

            // Each drawable that is present adds its intrinsic width plus one compound padding.
            if (drawables[0] != null) {
                intrinsicWidth += drawables[0].getIntrinsicWidth();
                drawableWidthPadding += getCompoundDrawablePadding();
            }

            if (drawables[2] != null) {
                intrinsicWidth += drawables[2].getIntrinsicWidth();
                drawableWidthPadding += getCompoundDrawablePadding();
            }

            drawableWidth = intrinsicWidth + drawableWidthPadding;

            float bodyContentLength = textWidth + drawableWidth;

            int center = 0;

            // Only content narrower than the view is centered, e.g. width 300 with text 150 and a
            // 24px icon plus 6px padding gives content 180 and center 60.
            if (getWidth() - bodyContentLength > 0) {
                center = (int) (getWidth() - bodyContentLength) / 2;

                // 有右边图标时，通过左右padding居中
                if (drawables[2] != null) {
                    // setPadding requests a new layout, so it is skipped when both paddings
                    // already equal center.
                    if (center != getPaddingLeft()
                            || center != getPaddingRight()) {
                        setPadding(center, 0, center, 0);
                    }
                } else if (drawables[0] != null
                        && (center - getPaddingLeft()) > 0) {
                    // 只有左边图标时，平移画布使文字和drawable整体居中
                    canvas.translate((center - getPaddingLeft()), 0);
                }
            }
        }
        // Runs last so that the padding or translation applies to what super draws.
        super.onDraw(canvas);
    }
}
