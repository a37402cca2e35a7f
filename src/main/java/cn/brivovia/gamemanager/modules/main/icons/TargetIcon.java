/*
 * Strokes a circle of radius 24 centred at (25, 25) on a 50×50 area, with an X through it made of
 * two diagonals. The second diagonal reuses the first diagonal's coordinates under a mirror
 * matrix. That matrix is applied inside a save/restore pair, so it affects only that one drawPath.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class TargetIcon extends SvgElement {
    public TargetIcon() {
        flags = 0;
        width = 50;
        height = 50;
        minSdk = 0;
        colors = new int[]{};
    }


    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0]; // Canvas类型
        Looper looper = (Looper) args[1]; // Looper类型


        // Mirror about the vertical line x = 25.1: translate, flip x, translate back, which maps x
        // to 50.2 - x. Example: the diagonal (15.1, 15)→(35, 35) becomes (35.1, 15)→(15.2, 35).
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, 25.100000f, 25.000000f);
        preScale(matrix, -1.000000f, 1.000000f);
        preTranslate(matrix, -25.100000f, -25.000000f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.STROKE);
        // paint1 (STROKE, width 1) is the base for both paint2 and paint3, and each raises the
        // width to 2.
        Paint paint1 = copyPaint(looper, paint);
        setStrokeWidth(paint1, 1.000000f);
        Paint paint2 = copyPaint(looper, paint1);
        setPaintColor(paint2, colors[0]);
        setStrokeWidth(paint2, 2.000000f);
        Path path = obtainPath(looper);
        // Four cubics approximate the circle through (25,1), (49,25), (25,49) and (1,25). With
        // stroke width 2, its outer edge reaches 0 and 50, the edges of the icon.
        moveTo(path, 25.000000f, 1.000000f);
        cubicTo(path, 38.300000f, 1.000000f, 49.000000f, 11.700000f, 49.000000f, 25.000000f);
        cubicTo(path, 49.000000f, 38.300000f, 38.300000f, 49.000000f, 25.000000f, 49.000000f);
        cubicTo(path, 11.700000f, 49.000000f, 1.000000f, 38.300000f, 1.000000f, 25.000000f);
        cubicTo(path, 1.000000f, 11.700000f, 11.700000f, 1.000000f, 25.000000f, 1.000000f);
        closePath(path);
        drawPath(canvas, path, paint2);
        Paint paint3 = copyPaint(looper, paint1);
        setPaintColor(paint3, colors[1]);
        setStrokeWidth(paint3, 2.000000f);
        setStrokeCap(paint3, Paint.Cap.ROUND);
        // Round caps are set only for the diagonals, not the circle.
        Path path1 = obtainPath(looper);
        moveTo(path1, 15.100000f, 15.000000f);
        lineTo(path1, 35.000000f, 35.000000f);
        drawPath(canvas, path1, paint3);
        // Saving before the concat lets the matching restore undo the mirror. paint3 is reused
        // with the same width and cap.
        saveCanvas(canvas);
        setPaintColor(paint3, colors[2]);
        setStrokeWidth(paint3, 2.000000f);
        setStrokeCap(paint3, Paint.Cap.ROUND);
        concatCanvas(canvas, matrix);
        Path path2 = obtainPath(looper);
        moveTo(path2, 15.100000f, 15.000000f);
        lineTo(path2, 35.000000f, 35.000000f);
        drawPath(canvas, path2, paint3);
        restoreCanvas(canvas);


        // Called after the last drawPath and after the canvas restore.
        recycleForLooper(looper);
    }
}
