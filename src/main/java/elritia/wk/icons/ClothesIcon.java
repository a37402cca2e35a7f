/*
 * Strokes five open paths, each in its own colors entry with round caps and joins: a horizontal
 * line, a U-shaped body hanging below it, two vertical lines inside the body, and an arched handle
 * standing on the horizontal line. One Paint copy is recoloured and restyled before each draw, so
 * colors must hold five entries.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ClothesIcon extends SvgNode {


    public ClothesIcon() {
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
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];


        Paint paint = obtainPaint(looper);
        paint.setFlags((Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG
                | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG));
        paint.setStyle(Paint.Style.STROKE);

        Paint pen = obtainPaintCopy(looper, paint);
        pen.setColor(colors[0]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);

        // The line runs at y 30.4 from x 20.5 to 59.5, wider than the body below, whose sides sit
        // at x 26 and 52.3.
        Path path = obtainPath(looper);
        moveTo(path, 20.5f, 30.4f);
        lineTo(path, 59.5f, 30.4f);

        canvas.drawPath(path, pen);

        pen.setColor(colors[1]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);

        // The body starts 6.8 units below the line, at y 37.2, and bottoms out at y 63.1; its top
        // is left open, so it does not meet the horizontal line.
        path = obtainPath(looper);
        moveTo(path, 52.3f, 37.2f);
        lineTo(path, 52.3f, 59.9f);
        cubicTo(path, 52.3f, 61.9f, 51.4f, 63.1f, 49.5f, 63.1f);
        lineTo(path, 28.5f, 63.1f);
        cubicTo(path, 26.7f, 63.1f, 26, 61.9f, 26, 59.9f);
        lineTo(path, 26, 37.2f);

        canvas.drawPath(path, pen);

        pen.setColor(colors[2]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);

        // Both inner lines run from y 37.4 to 55.4, at x 34.6 and 44.3, spaced inside the body's
        // sides.
        path = obtainPath(looper);
        moveTo(path, 34.6f, 37.4f);
        lineTo(path, 34.6f, 55.4f);


        canvas.drawPath(path, pen);

        pen.setColor(colors[3]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);

        path = obtainPath(looper);
        moveTo(path, 44.3f, 37.4f);
        lineTo(path, 44.3f, 55.4f);

        canvas.drawPath(path, pen);

        pen.setColor(colors[4]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);

        // The handle rises from (31.3, 30.4) to a flat top at y 25 and comes back down to (47.6,
        // 30.4), so both of its feet end on the horizontal line.
        path = obtainPath(looper);
        moveTo(path, 31.3f, 30.4f);
        lineTo(path, 31.3f, 27.7f);
        cubicTo(path, 31.3f, 27.7f, 31.3f, 25, 34.1f, 25);
        cubicTo(path, 36.7f, 25, 42, 25, 44.8f, 25);
        cubicTo(path, 47.6f, 25, 47.6f, 27.7f, 47.6f, 27.7f);
        lineTo(path, 47.6f, 30.4f);

        canvas.drawPath(path, pen);


        resetPools(looper);
    }
}
