/*
 * Draws a 40 by 40 gray face with no canvas transforms, so every coordinate is used as given. A
 * fill paint and a stroke paint are set up first. The even-odd ring and the two eyes are filled
 * from copies of the fill paint, and the mouth is stroked from a copy of the stroke paint.
 * recycleForLooper is called last.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class GrayCircleSmileIcon extends SvgElement {
    public GrayCircleSmileIcon() {
         flags = 0;
         width = 41;
         height = 40;
         minSdk = 0;
        // All four entries are the same gray. They are still kept separate, in draw order: ring,
        // left eye, right eye, mouth.
        colors = new int[]{0xffbbbbbb,0xffbbbbbb,0xffbbbbbb,0xffbbbbbb};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];Looper looper = (Looper) args[1];
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint,0x00000185);
        setPaintStyle(paint, Paint.Style.FILL);

        Paint paint2 = obtainPaint(looper);
        setPaintFlags(paint2,0x00000185);
        setPaintStyle(paint2, Paint.Style.STROKE);

        // This copy gets a width of 1, but the mouth paint made from it later sets its own width
        // of 2. paint2 serves only as the starting point for these copies.
        Paint strokePaint = copyPaint(looper, paint2);
        setStrokeWidth(strokePaint, 1.0F);
        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1,colors[0]);
        Path path = obtainPath(looper);
        moveTo(path, 20.0f, 0.0f);
        cubicTo(path, 9.0f, 0.0f, 0.0f, 9.0f, 0.0f, 20.0f);
        cubicTo(path, 0.0f, 31.0f, 9.0f, 40.0f, 20.0f, 40.0f);
        cubicTo(path, 31.0f, 40.0f, 40.0f, 31.0f, 40.0f, 20.0f);
        cubicTo(path, 40.0f, 9.0f, 31.0f, 0.0f, 20.0f, 0.0f);
        // The second subpath is a circle of radius 17 inside the radius-20 outer circle. With
        // EVEN_ODD, the area inside both circles is left empty, so only a 3-unit-wide ring is
        // filled.
        moveTo(path, 20.0f, 3.0f);
        cubicTo(path, 29.4f, 3.0f, 37.0f, 10.6f, 37.0f, 20.0f);
        cubicTo(path, 37.0f, 29.4f, 29.4f, 37.0f, 20.0f, 37.0f);
        cubicTo(path, 10.6f, 37.0f, 3.0f, 29.4f, 3.0f, 20.0f);
        cubicTo(path, 3.0f, 10.6f, 10.6f, 3.0f, 20.0f, 3.0f);
        setFillType(path, Path.FillType.EVEN_ODD);
        drawPath(canvas, path, paint1);
        setPaintColor(paint1,colors[1]);
        Path path1 = obtainPath(looper);
        // Each eye is a radius-3 circle: the left one is centred at (11, 18) and the right one at
        // (29, 18).
        moveTo(path1, 14.0f, 18.0f);
        cubicTo(path1, 14.0f, 19.7f, 12.7f, 21.0f, 11.0f, 21.0f);
        cubicTo(path1, 9.3f, 21.0f, 8.0f, 19.7f, 8.0f, 18.0f);
        cubicTo(path1, 8.0f, 16.3f, 9.3f, 15.0f, 11.0f, 15.0f);
        cubicTo(path1, 12.7f, 15.0f, 14.0f, 16.3f, 14.0f, 18.0f);
        setFillType(path1, Path.FillType.EVEN_ODD);
        drawPath(canvas, path1, paint1);
        setPaintColor(paint1,colors[2]);
        Path path3 = obtainPath(looper);
        moveTo(path3, 32.0f, 18.0f);
        cubicTo(path3, 32.0f, 19.7f, 30.7f, 21.0f, 29.0f, 21.0f);
        cubicTo(path3, 27.3f, 21.0f, 26.0f, 19.7f, 26.0f, 18.0f);
        cubicTo(path3, 26.0f, 16.3f, 27.3f, 15.0f, 29.0f, 15.0f);
        cubicTo(path3, 30.7f, 15.0f, 32.0f, 16.3f, 32.0f, 18.0f);
        setFillType(path3, Path.FillType.EVEN_ODD);
        drawPath(canvas, path3, paint1);
        Paint paint5 = copyPaint(looper, strokePaint);
        setPaintColor(paint5,colors[3]);
        setStrokeWidth(paint5,2.0f);
        setStrokeCap(paint5, Paint.Cap.ROUND);
        Path path5 = obtainPath(looper);
        // The stroke runs from (26.2, 25.3) down through (20, 28) to (13.7, 25.2). The middle is
        // lower than both ends, so the curve sags downward. ROUND caps extend both ends by half
        // the width of 2.
        moveTo(path5, 26.2f, 25.3f);
        cubicTo(path5, 24.9f, 26.9f, 22.6f, 28.0f, 20.0f, 28.0f);
        cubicTo(path5, 17.4f, 28.0f, 15.0f, 26.9f, 13.7f, 25.2f);
        drawPath(canvas, path5, paint5);
        recycleForLooper(looper);
    }
}
