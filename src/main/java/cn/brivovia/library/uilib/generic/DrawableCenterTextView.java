/*
 * Centres a TextView's text together with its left and/or right compound drawable. At draw time it
 * measures their combined width, then either shifts the canvas (left drawable only) or sets equal
 * side padding (when a right drawable exists), and only then lets the normal TextView drawing run.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 在TextView内部居中显示
 */
public class DrawableCenterTextView extends TextView {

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

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Indices 0 and 2 are the left and right drawables; with neither of them, drawing is
            // left unchanged.
            if (drawables[0] != null || drawables[2] != null) {

                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = 0;
                int drawableWidth = 0;
                if (drawables[0] != null) {
                    drawableWidth = drawables[0].getIntrinsicWidth();
                    drawablePadding = getCompoundDrawablePadding();
                }
                if (drawables[2] != null) {
                    drawableWidth += drawables[2].getIntrinsicWidth();
                    drawablePadding += getCompoundDrawablePadding();
                }

                float bodyWidth = textWidth + drawableWidth + drawablePadding;

                if ((getWidth() - bodyWidth) > 0) {
                    // Half the free width, truncated: width 300, text 100, left drawable 40 and
                    // padding 10 give a body of 150 and 75 per side.
                    int paddingLeft = (int) (getWidth() - bodyWidth) / 2;
                    if (drawables[2] != null) {
                        // Padding is only changed when it differs, since setPadding requests a new
                        // layout; it also sets top and bottom padding to zero.
                        if (paddingLeft != getPaddingLeft() || paddingLeft != getPaddingRight()) {
                            setPadding(paddingLeft, 0, paddingLeft, 0);
                        }
                    } else {
                        // The shift is the difference from the existing left padding, so with a
                        // left padding of 20 the example above translates by 55.
                        if (paddingLeft - getPaddingLeft() > 0) {
                            canvas.translate(paddingLeft - getPaddingLeft(), 0);
                        }
                    }
                }
            }
        }
        super.onDraw(canvas);
    }
}
