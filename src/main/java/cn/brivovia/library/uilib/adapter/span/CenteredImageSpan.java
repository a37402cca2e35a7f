/*
 * An ImageSpan that draws its drawable vertically centered on the text line instead of sitting on
 * the baseline. The Drawable and resource constructors always pass ALIGN_BASELINE, whatever
 * verticalAlignment is given, so centering always applies to them. The Bitmap constructor keeps
 * the caller's alignment.
 */
package cn.brivovia.library.uilib.adapter.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Description:ImageSpan居中对齐
 */
public final class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public CenteredImageSpan(final Drawable d, final int verticalAlignment) {
        super(d, ALIGN_BASELINE);
    }

    public CenteredImageSpan(final Context context, final int resourceId, final int verticalAlignment) {
        super(context, resourceId, ALIGN_BASELINE);
    }

    @Override
    public final void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        int offset = 0;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            Paint.FontMetricsInt paintFontMetrics = paint.getFontMetricsInt();
            offset = paintFontMetrics.descent + y + y;
            offset = ((offset + paintFontMetrics.ascent) / 2) - b.getBounds().bottom / 2;
        }
        canvas.translate(x, offset);
        b.draw(canvas);
        canvas.restore();
    }
}
