/*
 * Draws outlined text using two TextViews: this view paints the fill, and a private second
 * TextView built from the same attributes paints the same text with a stroke-style paint
 * underneath it. The helper is never added to the view tree, so the overrides keep it in step by
 * hand. They copy the layout params, copy the text and measure it in onMeasure, give it bounds in
 * onLayout, and draw it first in onDraw so the fill is painted over the outline.
 */
package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.library.uikit.R;

/**
 * 描边 TextView
 */
public class StrokeTextView extends TextView {

    private TextView strokeView = null;

    private int strokeWidth, strokeColor;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);

        // The stroke width defaults to 1 px and the color to transparent, so no outline shows
        // without strokePaintColor.
        strokeWidth = ta.getDimensionPixelOffset(R.styleable.StrokeTextView_strokePaintWidth, 1);
        strokeColor = ta.getColor(R.styleable.StrokeTextView_strokePaintColor, context.getResources().getColor(android.R.color.transparent));

        strokeView = new TextView(context, attrs, defStyle);

        ta.recycle();

        applyStrokePaint();
    }

    /**
     * Gravity is copied from this view only when this method runs, so a later setGravity is not
     * mirrored until applyStrokePaint is called again.
     */
    public void applyStrokePaint() {
        TextPaint paint = strokeView.getPaint();

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        strokeView.setTextColor(strokeColor);
        strokeView.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        CharSequence textStrokeLayout = strokeView.getText();

        // The text is copied only when it differs, and a redraw is requested so the new outline
        // appears.
        if (textStrokeLayout == null || !textStrokeLayout.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }

        // Measured with the same specs as this view so both lay out their text the same way.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }
}
