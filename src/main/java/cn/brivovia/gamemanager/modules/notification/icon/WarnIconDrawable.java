/*
 * Draws a 28 by 28 warning badge: a filled red circle with a white exclamation mark. The paints,
 * paths and matrices come from the SvgElement helpers for the given looper, and recycleForLooper
 * runs only after all drawing is done.
 */
package cn.brivovia.gamemanager.modules.notification.icon;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class WarnIconDrawable extends SvgElement {

    public WarnIconDrawable() {
        this.flags = 0;
        this.width = 28;
        this.height = 28;
        this.minSdk = 0;
        // colors[0] is the opaque red for the circle and colors[1] the opaque white for the mark;
        // draw reads them by index.
        this.colors = new int[]{0xfff03e3e, 0xffffffff};
    }

    @Override
    public void draw(Object... objects) {
        // Callers must pass the Canvas first and the Looper second, or the casts fail.
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];
        Matrix matrix = obtainMatrix(looper);
        // The four translations add up to (-60 + 60 + 0 + 0, -185 + 108 + 74 + 3) = (0, 0), so the
        // icon lands at the canvas origin.
        preTranslate(matrix, -60f, -185f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 60f, 108f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0f, 74f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0f, 3f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // Each of the four saves is matched by one of the four restores at the end, so the
        // caller's canvas matrix is left as it was.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);

        // The copy lets the colour change without altering the base paint. The same copy is
        // switched to white once the circle is drawn.
        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);

        Path path = obtainPath(looper);
        moveTo(path, 14f, 0f);
        cubicTo(path, 21.7f, 0f, 28f, 6.3f, 28f, 14f);
        cubicTo(path, 28f, 21.7f, 21.7f, 28f, 14f, 28f);
        cubicTo(path, 6.3f, 28f, 0f, 21.7f, 0f, 14f);
        cubicTo(path, 0f, 6.3f, 6.3f, 0f, 14f, 0f);
        closePath(path);
        drawPath(canvas, path, paint1);
        setPaintColor(paint1, colors[1]);

        // The mark is a rounded bar from y 5 to 17 between x 12 and 16, plus a dot of radius 2
        // centred at (14, 21).
        Path path1 = obtainPath(looper);
        moveTo(path1, 14f, 5f);
        cubicTo(path1, 15.1f, 5f, 16f, 5.9f, 16f, 7f);
        lineTo(path1, 16f, 15f);
        cubicTo(path1, 16f, 16.1f, 15.1f, 17f, 14f, 17f);
        cubicTo(path1, 12.9f, 17f, 12f, 16.1f, 12f, 15f);
        lineTo(path1, 12f, 7f);
        cubicTo(path1, 12f, 5.9f, 12.9f, 5f, 14f, 5f);
        closePath(path1);
        moveTo(path1, 14f, 23f);
        cubicTo(path1, 12.9f, 23f, 12f, 22.1f, 12f, 21f);
        cubicTo(path1, 12f, 19.9f, 12.9f, 19f, 14f, 19f);
        cubicTo(path1, 15.1f, 19f, 16f, 19.9f, 16f, 21f);
        cubicTo(path1, 16f, 22.1f, 15.1f, 23f, 14f, 23f);
        closePath(path1);
        setFillType(path1, Path.FillType.EVEN_ODD);
        drawPath(canvas, path1, paint1);

        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        recycleForLooper(looper);
    }
}
