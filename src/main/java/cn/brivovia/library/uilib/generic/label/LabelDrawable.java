/*
 * Measures the label once in the constructor from the text paint and the padding, and fixes that
 * size as both its bounds and its intrinsic size. On each draw it fills, outlines and writes the
 * text inside the current bounds. Alpha and colour filters are applied to both paints.
 */
package cn.brivovia.library.uilib.generic.label;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A small text label drawn in a rounded box (for spans and compound drawables): the box is filled
 * with the fill colour and outlined with the stroke colour, the text is centred in it.
 */
public class LabelDrawable extends Drawable {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final String text;
    private final int fillColor;
    private final int strokeColor;
    private final float radius;
    private final float strokeWidth;
    private final int width;
    private final int height;

    public LabelDrawable(String text, float textSize, int textColor, int fillColor, int strokeColor,
                         float radius, int paddingH, int paddingV) {
        this.text = text == null ? "" : text;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.radius = radius;
        // The border grows with the text: 28 px text gives a 2 px border, and any text up to 14 px
        // gets the 1 px floor.
        this.strokeWidth = Math.max(1f, textSize / 14f);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Text width plus padding on both sides: 41.2 px of text with paddingH 6 gives 42 + 12 =
        // 54 px.
        width = (int) Math.ceil(textPaint.measureText(this.text)) + paddingH * 2;
        height = (int) Math.ceil(fm.descent - fm.ascent) + paddingV * 2;
        // Set here so the drawable has a size in a span or a compound drawable without the caller
        // setting bounds.
        setBounds(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        box.set(getBounds());
        float half = strokeWidth / 2;
        // Moves each edge in by half the stroke, so the border drawn on the box stays within the
        // bounds.
        box.inset(half, half);
        // A colour of 0 means no fill; the same holds for the stroke below.
        if (fillColor != 0) {
            boxPaint.setStyle(Paint.Style.FILL);
            boxPaint.setColor(fillColor);
            canvas.drawRoundRect(box, radius, radius, boxPaint);
        }
        if (strokeColor != 0) {
            boxPaint.setStyle(Paint.Style.STROKE);
            boxPaint.setStrokeWidth(strokeWidth);
            boxPaint.setColor(strokeColor);
            canvas.drawRoundRect(box, radius, radius, boxPaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so this centres the glyph box: with ascent -10 and descent 3 the
        // baseline sits 3.5 px below the centre.
        float baseline = box.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, box.centerX(), baseline, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        boxPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
        boxPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
