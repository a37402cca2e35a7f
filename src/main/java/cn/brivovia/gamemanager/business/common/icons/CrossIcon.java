/*
 * Draws an X from one rounded diagonal bar, filled once directly and once through a horizontal
 * mirror, both inside a (23, 28) offset. Each save is matched by a restore, so the canvas matrix
 * ends where it started.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class CrossIcon extends SvgElement {
    public CrossIcon() {
        flags = 0; width = 80; height = 88; minSdk = 0;
        colors = new int[]{0xff45474d};
    }

    @Override
    public void draw(Object... objArr) {
        // The arguments must be a Canvas at index 0 and a Looper at index 1; other types or fewer
        // entries throw.
        Canvas canvas = (Canvas) objArr[0];
        Looper looper = (Looper) objArr[1];
        Matrix matrix = obtainMatrix(looper);
        // The bar spans about 0 to 34 on each axis, so this shift moves its centre (16.8, 16.8) to
        // about (40, 45) in the 80 by 88 box.
        preTranslate(matrix, 23.0f, 28.0f);
        Matrix matrix2 = obtainMatrix(looper);
        // mirror horizontally around the stroke's center
        preTranslate(matrix2, 16.8f, 16.8f);
        preScale(matrix2, -1.0f, 1.0f);
        // Applied to a point, the three steps give x' = 33.6 - x with y unchanged. For example,
        // the bar's start (0.6, 3.4) maps to (33.0, 3.4), which turns the top-left-to-bottom-right
        // bar into the other diagonal.
        preTranslate(matrix2, -16.8f, -16.8f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint2 = copyPaint(looper, paint);
        setPaintColor(paint2, colors[0]);
        saveCanvas(canvas);

        concatCanvas(canvas, matrix);
        Paint paint3 = copyPaint(looper, paint2);
        Path path = obtainPath(looper);
        moveTo(path, 0.6f, 3.4f);
        lineTo(path, 30.3f, 33.1f);
        cubicTo(path, 31.1f, 33.9f, 32.3f, 33.9f, 33.1f, 33.1f);
        cubicTo(path, 33.9f, 32.3f, 33.9f, 31.1f, 33.1f, 30.3f);
        lineTo(path, 3.4f, 0.6f);
        cubicTo(path, 2.6f, -0.2f, 1.4f, -0.2f, 0.6f, 0.6f);
        cubicTo(path, -0.2f, 1.4f, -0.2f, 2.6f, 0.6f, 3.4f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint3);
        // The canvas is saved after matrix is already applied, so the mirror stacks on the (23,
        // 28) offset rather than replacing it.
        saveCanvas(canvas);

        concatCanvas(canvas, matrix2);
        Path path2 = obtainPath(looper);
        moveTo(path2, 0.6f, 3.4f);
        lineTo(path2, 30.3f, 33.1f);
        cubicTo(path2, 31.1f, 33.9f, 32.3f, 33.9f, 33.1f, 33.1f);
        cubicTo(path2, 33.9f, 32.3f, 33.9f, 31.1f, 33.1f, 30.3f);
        lineTo(path2, 3.4f, 0.6f);
        cubicTo(path2, 2.6f, -0.2f, 1.4f, -0.2f, 0.6f, 0.6f);
        cubicTo(path2, -0.2f, 1.4f, -0.2f, 2.6f, 0.6f, 3.4f);
        closePath(path2);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint3);
        restoreCanvas(canvas);

        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
