/*
 * Strokes a 36-by-36 list glyph onto the canvas: three horizontal bars 8 units apart and a bent
 * polyline to their right, all drawn with one 3-wide paint with round caps and joins.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ListIcon extends SvgElement {

    public ListIcon() {
        flags = 0;
        width = 36;
        height = 36;
        minSdk = 0;
        colors = new int[]{
                0xFF45474D,
        };
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];

        // The five translations add up to (-657+152+24+480+1, -242+216+24+0+2) = (0,0). After all
        // five concatenations, the path coordinates below are drawn unmoved.
        Matrix m3 = obtainMatrix(looper);
        preTranslate(m3, -657.0f, -242.0f);
        Matrix m4 = obtainMatrix(looper);
        preTranslate(m4, 152.0f, 216.0f);
        Matrix m5 = obtainMatrix(looper);
        preTranslate(m5, 24.0f, 24.0f);
        Matrix m6 = obtainMatrix(looper);
        preTranslate(m6, 480.0f, 0f);
        Matrix m7 = obtainMatrix(looper);
        preTranslate(m7, 1.0f, 2.0f);
        Paint p3 = obtainPaint(looper);
        setPaintFlags(p3, 389);
        setPaintStyle(p3, Paint.Style.STROKE);
        Paint p4 = copyPaint(looper, p3);
        setStrokeWidth(p4, 1.0f);
        setStrokeCap(p4, Paint.Cap.ROUND);
        setStrokeJoin(p4, Paint.Join.ROUND);
        saveCanvas(canvas);
        // Color and width go on the paint before any matrix is concatenated. Paint settings do not
        // depend on the canvas transform, so this order is free.
        Paint p5 = copyPaint(looper, p4);
        setPaintColor(p5, colors[0]);
        setStrokeWidth(p5, 3.0f);
        concatCanvas(canvas, m3);
        saveCanvas(canvas);
        concatCanvas(canvas, m4);
        saveCanvas(canvas);
        concatCanvas(canvas, m5);
        saveCanvas(canvas);
        concatCanvas(canvas, m6);
        saveCanvas(canvas);
        concatCanvas(canvas, m7);
        Paint p6 = copyPaint(looper, p5);
        Path p8 = obtainPath(looper);
        // With round caps of radius 1.5, each bar covers x 3.8 to 22.8. The polyline's stroke
        // starts at 27.3-1.5 = 25.8, which leaves a clear gap of 3 units.
        moveTo(p8, 5.3f, 10.5f);
        lineTo(p8, 21.3f, 10.5f);
        drawPath(canvas, p8, p6);
        Path p10 = obtainPath(looper);
        moveTo(p10, 5.3f, 18.5f);
        lineTo(p10, 21.3f, 18.5f);
        drawPath(canvas, p10, p6);
        Path p12 = obtainPath(looper);
        moveTo(p12, 5.3f, 26.5f);
        lineTo(p12, 21.3f, 26.5f);
        drawPath(canvas, p12, p6);
        Path p14 = obtainPath(looper);
        moveTo(p14, 27.3f, 9.0f);
        lineTo(p14, 27.3f, 27.0f);
        lineTo(p14, 32.3f, 21.8f);
        setFillType(p14, Path.FillType.WINDING);
        drawPath(canvas, p14, p6);
        // Five restores pair with the five saves, one for each concatenated matrix.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        recycleForLooper(looper);
    }
}
