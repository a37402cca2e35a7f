/*
 * Strokes five outlines, each in its own colors entry: a closed bar with a rounded tab rising from
 * its top, an open U-shaped body below it, and three short vertical strokes inside the body. One
 * stroke-style Paint is the base; a copy is made for the first shape and another for the rest, and
 * that second copy is recoloured before each later stroke, so each setColor affects only the draw
 * that follows it. colors must hold five entries, since indexes 0 to 4 are read.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CalendarIcon extends SvgNode {


    public CalendarIcon() {
        alpha = 0;
        width = 80;
        height = 88;
        minSdkVersion = 0;
        colors = new int[]{
                0xFFFFFFFF,
                0xFFFFFFFF,
                0xFFFFFFFF,
                0xFFFFFFFF,
                0xFFFFFFFF,
        };
    }

    @Override
    public final void onChange(Object... params) {
        // params must hold a Canvas at index 0 and a Looper at index 1; fewer elements or other
        // types throw at these casts.
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];

        Paint paint = obtainPaint(looper);
        paint.setFlags((Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG
                | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG));
        paint.setStyle(Paint.Style.STROKE);

        Paint pen = obtainPaintCopy(looper, paint);
        pen.setColor(colors[0]);
        applyStrokeWidth(pen, 3);

        // The bar spans x 21 to 60 and y 34 to 44, with corners rounded by 3 units; the tab spans
        // x 36 to 45 and reaches up to y 21, and close() joins the last curve back to (57, 34).
        Path path = obtainPath(looper);
        moveTo(path, 57, 34);
        lineTo(path, 45, 34);
        lineTo(path, 45, 24);
        cubicTo(path, 45, 22, 43.9f, 21, 42, 21);
        lineTo(path, 39, 21);
        cubicTo(path, 37, 21, 36, 22, 36, 24);
        lineTo(path, 36, 34);
        lineTo(path, 24, 34);
        cubicTo(path, 22, 34, 21, 35, 21, 37);
        lineTo(path, 21, 41);
        cubicTo(path, 21, 43, 22, 44, 24, 44);
        lineTo(path, 57, 44);
        cubicTo(path, 59, 44, 60, 43, 60, 41);
        lineTo(path, 60, 37);
        cubicTo(path, 60, 35, 59, 34, 57, 34);
        path.close();

        canvas.drawPath(path, pen);

        pen = obtainPaintCopy(looper, paint);
        pen.setColor(colors[1]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);

        // Left open at the top: the body starts at (58.5, 48), runs down to y 63 and back up to
        // (23.5, 48), so the round caps shape its two free ends.
        path = obtainPath(looper);
        moveTo(path, 58.5f, 48);
        cubicTo(path, 58.5f, 48, 58.5f, 51.2f, 58.5f, 55);
        cubicTo(path, 58.5f, 56.7f, 59.5f, 59.7f, 59.5f, 61);
        cubicTo(path, 59.5f, 62.3f, 58.6f, 63, 57.5f, 63);
        lineTo(path, 24.5f, 63);
        cubicTo(path, 23.4f, 63, 22.5f, 62.2f, 22.5f, 61);
        cubicTo(path, 22.5f, 59.8f, 23.5f, 56.8f, 23.5f, 55.1f);
        cubicTo(path, 23.5f, 51.3f, 23.5f, 48, 23.5f, 48);

        canvas.drawPath(path, pen);

        pen.setColor(colors[2]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);

        // The three strokes share the span from y 63 up to 52.1 and sit at x 31.3, 40.6 and 50.3,
        // inside the body's sides at 23.5 and 58.5.
        path = obtainPath(looper);
        moveTo(path, 31.3f, 63);
        lineTo(path, 31.3f, 52.1f);

        canvas.drawPath(path, pen);

        pen.setColor(colors[3]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);

        path = obtainPath(looper);
        moveTo(path, 40.6f, 63);
        lineTo(path, 40.6f, 52.1f);

        canvas.drawPath(path, pen);

        pen.setColor(colors[4]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);

        path = obtainPath(looper);
        moveTo(path, 50.3f, 63);
        lineTo(path, 50.3f, 52.1f);

        canvas.drawPath(path, pen);


        resetPools(looper);
    }
}
