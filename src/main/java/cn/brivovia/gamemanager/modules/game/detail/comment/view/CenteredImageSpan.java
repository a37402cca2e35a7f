/*
 * Image span drawn vertically centred on the text line rather than on the baseline.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenteredImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {

        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Midpoint of ascent and descent (both relative to baseline y) minus half the drawable
        // height: y=100, ascent=-40, descent=10 and height 30 give (10+100+100-40-30)/2=70, so the
        // image spans 70..100 around the text centre at 85.
        int transY = (fm.descent + y + y + fm.ascent - b.getBounds().bottom) / 2;

        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
