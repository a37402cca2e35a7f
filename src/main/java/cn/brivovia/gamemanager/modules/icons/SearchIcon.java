/*
 * Draws a magnifying glass as one open stroked path in colors[0], 3 units wide with round caps and
 * joins, in an 80 by 88 box. The lens and the handle are one path, so a single drawPath renders
 * both.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class SearchIcon extends SvgElement {

    public SearchIcon() {
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        this.colors = new int[]{-1};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        // args must hold a Canvas at index 0 and a Looper at index 1, or the casts throw.
        Looper looper = (Looper) args[1];

        Paint pFill = obtainPaint(looper);
        setPaintFlags(pFill, 389);
        setPaintStyle(pFill, Paint.Style.STROKE);

        Paint stroke = copyPaint(looper,pFill);
        setPaintColor(stroke, colors[0]);
        setStrokeWidth(stroke, 3.0f);
        setStrokeCap(stroke, Paint.Cap.ROUND);
        setStrokeJoin(stroke, Paint.Join.ROUND);
        Path circle = obtainPath(looper);
        // The lens is a circle centred at (36.5, 40.3) with radius 15.9. The path starts on it at
        // the lower right, sweeps all the way round, and stops at (47.6, 51.6).
        moveTo(circle, 51.1f, 46.5f);
        cubicTo(circle,
                51.9f, 44.6f, 52.4f, 42.5f,
                52.4f, 40.3f);
        cubicTo(circle,
                52.4f, 31.5f, 45.3f, 24.4f,
                36.5f, 24.4f);
        cubicTo(circle,
                27.7f, 24.4f,20.6f, 31.5f,
                20.6f, 40.3f);
        cubicTo(circle,
                20.6f,49.1f, 27.7f, 56.2f,
                36.5f, 56.2f);
        cubicTo(circle,
                40.8f, 56.2f, 44.8f, 54.5f,
                47.6f, 51.6f);
        // The handle moves 11.9 units in both x and y, a 45-degree line. The path is never closed,
        // so the round cap shapes both this end and the start point.
        lineTo(circle, 59.5f, 63.5f);
        drawPath(canvas, circle, stroke);
        recycleForLooper(looper);
    }
}
