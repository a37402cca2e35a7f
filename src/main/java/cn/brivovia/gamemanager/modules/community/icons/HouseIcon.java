/*
 * Draws a stroke-only icon in a 40 by 41 box. draw sets up a stroke paint0 and a 1-wide paint1
 * from it, and each shape's paint comes from paint1 with its own color, width, cap and join. It
 * then strokes, in order, a closed arched outline, a base line, three short segments above the
 * arch, the same arched outline again and a small inner arc. recycleForLooper comes after the last
 * drawPath.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class HouseIcon extends SvgElement {

    public HouseIcon() {
        super();
        flags = 0;
        width = 40;
        height = 41;
        minSdk = 0;
        colors = new int[]{
            -13421773,
            -13421773,
            -13421773,
            -13421773,
            -13421773,
            -13421773,
            -13421773
        };
    }

    @Override
    public void draw(Object... params) {
        // params must hold a Canvas at index 0 and a Looper at index 1. A shorter array throws
        // ArrayIndexOutOfBoundsException, and other types throw ClassCastException.
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];

        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.STROKE);
        Paint paint1 = copyPaint(looper, paint0);
        setStrokeWidth(paint1, 1f);
        Paint paint2 = copyPaint(looper, paint1);
        setPaintColor(paint2, colors[0]);
        setStrokeWidth(paint2, 3f);
        setStrokeJoin(paint2, Paint.Join.ROUND);
        Path path0 = obtainPath(looper);
        moveTo(path0, 32.4f, 32.8f);
        lineTo(path0, 8.4f, 32.8f);
        cubicTo(path0, 7.6f, 32.8f, 7f, 32.2f, 7f, 31.4f);
        lineTo(path0, 7f, 22.8f);
        cubicTo(path0, 7f, 15.4f, 13f, 9.4f, 20.4f, 9.4f);
        cubicTo(path0, 27.9f, 9.4f, 33.9f, 15.4f, 33.9f, 22.8f);
        lineTo(path0, 33.9f, 31.4f);
        cubicTo(path0, 33.9f, 32.2f, 33.2f, 32.8f, 32.4f, 32.8f);
        closePath(path0);
        drawPath(canvas, path0, paint2);
        Paint paint3 = copyPaint(looper, paint1);
        setPaintColor(paint3, colors[1]);
        setStrokeWidth(paint3, 3f);
        setStrokeCap(paint3, Paint.Cap.ROUND);
        setStrokeJoin(paint3, Paint.Join.ROUND);
        Path path1 = obtainPath(looper);
        // With width 3 and round caps the base line reaches 1.5 past each end, to x 2.5 and x
        // 38.3, and spans y 37.1 to 40.1. That stays inside the 41-unit height set in the
        // constructor.
        moveTo(path1, 4f, 38.6f);
        lineTo(path1, 36.8f, 38.6f);
        drawPath(canvas, path1, paint3);
        // paint3 is reused for this segment and the next two, and each block sets color, width,
        // cap and join again before its own drawPath.
        setPaintColor(paint3, colors[2]);
        setStrokeWidth(paint3, 3f);
        setStrokeCap(paint3, Paint.Cap.ROUND);
        setStrokeJoin(paint3, Paint.Join.ROUND);
        Path path2 = obtainPath(looper);
        moveTo(path2, 20.4f, 2.1f);
        lineTo(path2, 20.4f, 4.6f);
        drawPath(canvas, path2, paint3);
        setPaintColor(paint3, colors[3]);
        setStrokeWidth(paint3, 3f);
        setStrokeCap(paint3, Paint.Cap.ROUND);
        setStrokeJoin(paint3, Paint.Join.ROUND);
        Path path3 = obtainPath(looper);
        moveTo(path3, 30.7f, 7f);
        lineTo(path3, 32f, 4.8f);
        drawPath(canvas, path3, paint3);
        setPaintColor(paint3, colors[4]);
        setStrokeWidth(paint3, 3f);
        setStrokeCap(paint3, Paint.Cap.ROUND);
        setStrokeJoin(paint3, Paint.Join.ROUND);
        Path path4 = obtainPath(looper);
        moveTo(path4, 10.3f, 7f);
        lineTo(path4, 9f, 4.8f);
        drawPath(canvas, path4, paint3);
        Paint paint4 = copyPaint(looper, paint1);
        setPaintColor(paint4, colors[5]);
        setStrokeWidth(paint4, 3f);
        setStrokeJoin(paint4, Paint.Join.ROUND);
        // path5 repeats path0 point for point and is stroked with the same width and join
        // settings, through paint4.
        Path path5 = obtainPath(looper);
        moveTo(path5, 32.4f, 32.8f);
        lineTo(path5, 8.4f, 32.8f);
        cubicTo(path5, 7.6f, 32.8f, 7f, 32.2f, 7f, 31.4f);
        lineTo(path5, 7f, 22.8f);
        cubicTo(path5, 7f, 15.4f, 13f, 9.4f, 20.4f, 9.4f);
        cubicTo(path5, 27.9f, 9.4f, 33.9f, 15.4f, 33.9f, 22.8f);
        lineTo(path5, 33.9f, 31.4f);
        cubicTo(path5, 33.9f, 32.2f, 33.2f, 32.8f, 32.4f, 32.8f);
        closePath(path5);
        drawPath(canvas, path5, paint4);
        Paint paint5 = copyPaint(looper, paint1);
        setPaintColor(paint5, colors[6]);
        setStrokeWidth(paint5, 2f);
        setStrokeCap(paint5, Paint.Cap.ROUND);
        setStrokeJoin(paint5, Paint.Join.ROUND);
        // This arc is the only stroke drawn at width 2. It runs from (20.9, 15.4) to (28.1, 22.6),
        // inside the arched outline.
        Path path6 = obtainPath(looper);
        moveTo(path6, 20.9f, 15.4f);
        cubicTo(path6, 24.9f, 15.4f, 28.1f, 18.6f, 28.1f, 22.6f);
        drawPath(canvas, path6, paint5);


        recycleForLooper(looper);
    }
}
