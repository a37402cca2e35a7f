/*
 * Draws a warning badge in a 28 by 28 box: a circle filled with the first palette color, then an
 * exclamation mark (a rounded bar and a dot) in white over it. draw expects a Canvas at args[0]
 * and a Looper at args[1]; matrices, paints and paths come from helpers keyed by that looper, and
 * recycleForLooper is called with the same looper once drawing ends.
 */
package cn.brivovia.gamemanager.modules.desktop.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class WarnIconDrawable extends SvgElement {

    {
        // Flags 0 leaves bit 8 clear, so the providers' getElementByIndex caches this element.
        flags = 0;
        width = 28;
        height = 28;
        minSdk = 0;
        colors = new int[] {
                0xfff03e3e,
                0xffffffff,
                };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Matrix matrix0 = obtainMatrix(looper);
        // The four translations sum to zero (x: -60+60+0+0, y: -185+108+74+3), so the shapes draw
        // in plain 0..28 coordinates.
        preTranslate(matrix0, -60f,-185f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 60f,108f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0f,74f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0f,3f);
        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.FILL);
        // Four canvas saves here are matched by the four restores at the end; dropping one leaves
        // the transform stack unbalanced for the caller.
        saveCanvas(canvas);concatCanvas(canvas,matrix0);
        saveCanvas(canvas);concatCanvas(canvas,matrix1);
        saveCanvas(canvas);concatCanvas(canvas,matrix2);
        saveCanvas(canvas);concatCanvas(canvas,matrix3);
        // Color changes go to a copy so paint0 keeps only the flags and fill style.
        Paint paint1 = copyPaint(looper,paint0);
        setPaintColor(paint1,colors[0]);
        Path path2 = obtainPath(looper);
        moveTo(path2, 14f,0f);
        // Four cubic segments approximate a circle of radius 14 centered at (14,14); the control
        // offset 7.7 is about 0.55 of the radius.
        cubicTo(path2, 21.7f,0f,28f,6.3f,28f,14f);
        cubicTo(path2, 28f,21.7f,21.7f,28f,14f,28f);
        cubicTo(path2, 6.3f,28f,0f,21.7f,0f,14f);
        cubicTo(path2, 0f,6.3f,6.3f,0f,14f,0f);
        closePath(path2);
        drawPath(canvas,path2,paint1);
        setPaintColor(paint1,colors[1]);
        Path path3 = obtainPath(looper);
        moveTo(path3, 14f,5f);
        cubicTo(path3, 15.1f,5f,16f,5.9f,16f,7f);
        lineTo(path3, 16f,15f);
        cubicTo(path3, 16f,16.1f,15.1f,17f,14f,17f);
        cubicTo(path3, 12.9f,17f,12f,16.1f,12f,15f);
        lineTo(path3, 12f,7f);
        cubicTo(path3, 12f,5.9f,12.9f,5f,14f,5f);
        closePath(path3);
        // Second subpath: a dot of radius 2 centered at (14,21), below the bar that spans y 5 to
        // 17.
        moveTo(path3, 14f,23f);
        cubicTo(path3, 12.9f,23f,12f,22.1f,12f,21f);
        cubicTo(path3, 12f,19.9f,12.9f,19f,14f,19f);
        cubicTo(path3, 15.1f,19f,16f,19.9f,16f,21f);
        cubicTo(path3, 16f,22.1f,15.1f,23f,14f,23f);
        closePath(path3);
        // The bar and dot do not overlap, so even-odd filling still paints both solid.
        setFillType(path3, Path.FillType.EVEN_ODD);        drawPath(canvas,path3,paint1);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
