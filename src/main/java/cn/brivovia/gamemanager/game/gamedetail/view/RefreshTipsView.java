/*
 * Draws one line of white text centred in the view. The text is a loading message by default,
 * replaced by the first entry of the RefreshTipsView styled attributes when that is set. init sets
 * up the paint and its font metrics once. onMeasure sizes the view to the text under AT_MOST, and
 * setText asks for a new layout only when the text length changes.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

public class RefreshTipsView extends View {

    String text = "努 力 加 载 中";

    TextPaint textPaint;
    Paint.FontMetrics fontMetrics;

    public RefreshTipsView(Context context) {
        super(context);
        init(null, 0);
    }

    public RefreshTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RefreshTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RefreshTipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        textPaint = new TextPaint();
        textPaint.setColor(0xffffffff);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtil.dpToPx(getContext(), 10.0f));

        // The metrics are read after the text size is set, because they depend on it.
        fontMetrics = textPaint.getFontMetrics();

        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.RefreshTipsView, defStyle, 0);

        if (a != null) {
            // keep the default text when the attribute is not set
            String value = a.getString(0);
            if (value != null) {
                text = value;
            }
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = widthSize;
        int height = heightSize;

        // Under AT_MOST the view wraps the text's width and line height; EXACTLY and UNSPECIFIED
        // keep the spec's size.
        if (widthMode == MeasureSpec.AT_MOST) {
            width = (int) textPaint.measureText(text);
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            height = (int) (fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // ascent is negative, so subtracting the average of descent and ascent moves the baseline
        // down until the glyphs are centred. For example, a height of 40 with ascent -9 and
        // descent 3 gives y = 20 + 3 = 23.
        int x = (int) (canvas.getWidth() / 2 - textPaint.measureText(text) / 2);
        int y = (int) (canvas.getHeight() / 2 - ((textPaint.descent() + textPaint.ascent()) / 2)) ;

        canvas.drawText(text, x, y, textPaint);
    }

    public void setText(String value) {
        // A change in length can change the measured width, so a new layout is requested; the
        // redraw always happens.
        if (text.length() != value.length()) {
            requestLayout();
        }

        text = value;
        invalidate();
    }
}
