// Stand-in for the danmaku library's obfuscated text renderer: a(item, paint, fromWorker) measures
// the item (z, A from the text and padding), a(item, canvas, left, top) draws its background
// (nothing by default), a(item, line, canvas, left, top, paint) draws a text stroke (nothing by
// default), and draw(...) draws the background, then the text.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.d;

public class j {
    public void a(d danmaku, TextPaint paint, boolean fromWorkerThread) {
        paint.setTextSize(danmaku.v);
        danmaku.z = paint.measureText(danmaku.m.toString()) + 2 * danmaku.x;
        Paint.FontMetrics fm = paint.getFontMetrics();
        danmaku.A = fm.descent - fm.ascent;
    }

    public void a(d danmaku, Canvas canvas, float left, float top) {
    }

    public void a(d danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
    }

    public void draw(d danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        a(danmaku, canvas, left, top);
        paint.setTextSize(danmaku.v);
        paint.setColor(danmaku.q);
        String text = danmaku.m.toString();
        a(danmaku, text, canvas, left + danmaku.x, top - paint.ascent(), paint);
        canvas.drawText(text, left + danmaku.x, top - paint.ascent(), paint);
    }
}
