/*
 * Draws a 28 by 28 warning badge: a filled circle in colors[0] with an exclamation mark on it in
 * colors[1]. draw expects a Canvas at objects[0] and a Looper at objects[1]. The matrices, paints
 * and paths come from obtain calls given that looper, and recycleForLooper runs last.
 */
package cn.brivovia.gamemanager.modules.main.label.icon;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

/**
 * Svg画图类
 *
 */
public class WarnIconDrawable extends SvgElement {
    public WarnIconDrawable() {
        // flags is 0, so LabelIconProvider caches instances of this element.
        flags = 0;
        width = 28;
        height = 28;
        minSdk = 0;
        colors = new int[]{-1032642, -1};
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];
        Matrix matrix = obtainMatrix(looper);
        // The four translations add up to zero on both axes, x -60 + 60 + 0 + 0 and y -185 + 108 +
        // 74 + 3, so the shapes land at the canvas origin.
        preTranslate(matrix, -60f, -185f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 60f, 108f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0f, 74f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 0f, 3f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // Four saves here are matched by the four restores at the end, which leaves the canvas
        // state balanced for the caller.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        // Only the copy is recoloured, so the base paint keeps its flags and fill style.
        Paint paint2 = copyPaint(looper, paint);
        setPaintColor(paint2, this.colors[0]);
        Path path = obtainPath(looper);
        // Circle of radius 14 centred at (14, 14), made of four cubic arcs through its top, right,
        // bottom and left points.
        moveTo(path, 14f, 0f);
        cubicTo(path, 21.7f, 0f, 28f, 6.3f, 28f, 14f);
        cubicTo(path, 28f, 21.7f, 21.7f, 28f, 14f, 28f);
        cubicTo(path, 6.3f, 28f, 0f, 21.7f, 0f, 14f);
        cubicTo(path, 0f, 6.3f, 6.3f, 0f, 14f, 0f);
        closePath(path);
        drawPath(canvas, path, paint2);
        // The colour changes only after the circle is drawn, so both exclamation shapes share the
        // second colour.
        setPaintColor(paint2, this.colors[1]);
        Path path2 = obtainPath(looper);
        // A bar 4 wide running from y 5 to 17, with rounded ends of radius 2.
        moveTo(path2, 14f, 5f);
        cubicTo(path2, 15.1f, 5f, 16f, 5.9f, 16f, 7f);
        lineTo(path2, 16f, 15f);
        cubicTo(path2, 16f, 16.1f, 15.1f, 17f, 14f, 17f);
        cubicTo(path2, 12.9f, 17f, 12f, 16.1f, 12f, 15f);
        lineTo(path2, 12f, 7f);
        cubicTo(path2, 12f, 5.9f, 12.9f, 5f, 14f, 5f);
        closePath(path2);
        // A dot of radius 2 centred at (14, 21), drawn as a second contour of the same path.
        moveTo(path2, 14f, 23f);
        cubicTo(path2, 12.9f, 23f, 12f, 22.1f, 12f, 21f);
        cubicTo(path2, 12f, 19.9f, 12.9f, 19f, 14f, 19f);
        cubicTo(path2, 15.1f, 19f, 16f, 19.9f, 16f, 21f);
        cubicTo(path2, 16f, 22.1f, 15.1f, 23f, 14f, 23f);
        closePath(path2);
        setFillType(path2, Path.FillType.EVEN_ODD);
        drawPath(canvas, path2, paint2);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Runs last, after every matrix, paint and path obtained above has been used.
        recycleForLooper(looper);
    }
}
