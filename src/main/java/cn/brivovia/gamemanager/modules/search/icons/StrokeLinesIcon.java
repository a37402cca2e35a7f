/*
 * Strokes five open paths on a 24 by 24 area: a long horizontal bar, two short vertical bars, a
 * U-shaped body with rounded bottom corners, and a short bar above the long one. One stroke paint,
 * p3, is reused for all five. Its color is switched before each path, and width, cap and join are
 * set again each time. The canvas gets four nested translations that net to zero, and all four are
 * restored before recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.search.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class StrokeLinesIcon extends SvgElement {
    public StrokeLinesIcon() {
        flags = 0;
        width = 24;
        height = 24;
        minSdk = 0;
        colors = new int[]{};
    }

    @Override
    public void draw(Object... params) {
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        // x: -560 + 0 + 560 + 0 = 0; y: -175 + 136 + 20 + 19 = 0, so the paths use the 24 by 24
        // box directly.
        final Matrix m1 = obtainMatrix(looper);
        preTranslate(m1, -560, -175);
        final Matrix m2 = obtainMatrix(looper);
        preTranslate(m2, 0, 136);
        final Matrix m3 = obtainMatrix(looper);
        preTranslate(m3, 560, 20);
        final Matrix m4 = obtainMatrix(looper);
        preTranslate(m4, 0, 19);
        final Paint p1 = obtainPaint(looper);
        setPaintFlags(p1, 389);
        setPaintStyle(p1, Paint.Style.STROKE);
        // p2 sets width 1 but only serves as the template for p3, which overrides it with 2.
        final Paint p2 = copyPaint(looper, p1);
        setStrokeWidth(p2, 1);
        saveCanvas(canvas);
        concatCanvas(canvas, m1);
        saveCanvas(canvas);
        concatCanvas(canvas, m2);
        saveCanvas(canvas);
        concatCanvas(canvas, m3);
        saveCanvas(canvas);
        concatCanvas(canvas, m4);
        final Paint p3 = copyPaint(looper, p2);
        setPaintColor(p3, colors[0]);
        setStrokeWidth(p3, 2);
        // Round caps extend a stroke by half its width past each end: the bar from x 1 to 23 at
        // width 2 covers 0 to 24, exactly the icon width.
        setStrokeCap(p3, Paint.Cap.ROUND);
        setStrokeJoin(p3, Paint.Join.ROUND);
        final Path p4 = obtainPath(looper);
        moveTo(p4, 1, 5);
        lineTo(p4, 23, 5);
        drawPath(canvas, p4, p3);
        setPaintColor(p3, colors[1]);
        setStrokeWidth(p3, 2);
        setStrokeCap(p3, Paint.Cap.ROUND);
        setStrokeJoin(p3, Paint.Join.ROUND);
        final Path p5 = obtainPath(looper);
        moveTo(p5, 9, 10);
        lineTo(p5, 9, 17.9f);
        drawPath(canvas, p5, p3);
        setPaintColor(p3, colors[2]);
        setStrokeWidth(p3, 2);
        setStrokeCap(p3, Paint.Cap.ROUND);
        setStrokeJoin(p3, Paint.Join.ROUND);
        final Path p6 = obtainPath(looper);
        moveTo(p6, 15, 10);
        lineTo(p6, 15, 17.9f);
        drawPath(canvas, p6, p3);
        setPaintColor(p3, colors[3]);
        setStrokeWidth(p3, 2);
        setStrokeCap(p3, Paint.Cap.ROUND);
        setStrokeJoin(p3, Paint.Join.ROUND);
        final Path p7 = obtainPath(looper);
        // Open path: down the right side from y 5, round corner into the bottom at y 23, across,
        // round corner, and up the left side to y 5. It is never closed, so the top stays open.
        moveTo(p7, 21, 5);
        lineTo(p7, 21, 21);
        cubicTo(p7, 21, 22.1f, 20.2f, 23, 19.2f, 23);
        lineTo(p7, 4.8f, 23);
        cubicTo(p7, 3.8f, 23, 3, 22.1f, 3, 21);
        lineTo(p7, 3, 5);
        drawPath(canvas, p7, p3);
        setPaintColor(p3, colors[4]);
        setStrokeWidth(p3, 2);
        setStrokeCap(p3, Paint.Cap.ROUND);
        setStrokeJoin(p3, Paint.Join.ROUND);
        final Path p8 = obtainPath(looper);
        // With width 2 this bar covers y 0 to 2, ending at the top edge.
        moveTo(p8, 9, 1);
        lineTo(p8, 15, 1);
        drawPath(canvas, p8, p3);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
