/*
 * Draws a drawable inside text, either with ImageSpan's own placement or centred on the font's
 * line, and widens the line's metrics so a tall picture centred this way is not cut off.
 */
package cn.brivovia.library.emoticon.emotion;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

/**
 * An emoticon (or any drawable) inside text. ALIGN_BOTTOM and ALIGN_BASELINE keep ImageSpan's
 * placement; any other alignment centres the drawable on the text line.
 */
public class EmotionDrawableSpan extends ImageSpan {
    private final int alignment;

    public EmotionDrawableSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
        this.alignment = verticalAlignment;
    }

    private boolean centered() {
        return alignment != DynamicDrawableSpan.ALIGN_BOTTOM && alignment != DynamicDrawableSpan.ALIGN_BASELINE;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (!centered()) {
            return super.getSize(paint, text, start, end, fm);
        }
        // The width comes from the drawable's bounds, so they must be set before the span is
        // measured. Example: ascent -20 and descent 5 give a centre at -8; a drawable 40 high
        // stretches ascent to -28 and descent to 12.
        Drawable d = getDrawable();
        int height = d.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int center = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, center - height / 2);
            fm.descent = Math.max(pfm.descent, center + height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return d.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        if (!centered()) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline, so this puts the drawable's middle at the font's middle: ascent -20,
        // descent 5 and height 40 give y - 7 - 20 = y - 27.
        int transY = y + (fm.ascent + fm.descent) / 2 - d.getBounds().height() / 2;
        // Save and restore keep the translation from reaching later drawing on the same canvas.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
