/*
 * Fills a 40 by 40 image in the single color from colors, drawn as one Path: a ring, a curved band
 * below the centre and two round dots. draw reads a Canvas and a Looper from its varargs and gets
 * its matrices, paints and path through inherited helpers keyed by the looper. It nests four
 * translations, fills once with winding fill, restores the four levels and recycles.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class SmileIcon extends SvgElement {

    public SmileIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;

        colors = new int[]{-12236979};
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas) objects[0];
        Looper currentLooper = (Looper) objects[1];

        // The translate arguments sum to 0 in x (-36 + 0 + 0 + 36) and 0 in y (-3032 + 3007 + 1 +
        // 24), so the path coordinates are drawn as written.
        Matrix matrix0 = obtainMatrix(currentLooper);
        preTranslate(matrix0, -36.0f, -3032.0f);

        Matrix matrix1 = obtainMatrix(currentLooper);
        preTranslate(matrix1, 0.0f, 3007.0f);

        Matrix matrix2 = obtainMatrix(currentLooper);
        preTranslate(matrix2, 0.0f, 1.0f);

        Matrix matrix3 = obtainMatrix(currentLooper);
        preTranslate(matrix3, 36.0f, 24.0f);

        Paint paint = obtainPaint(currentLooper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);

        Paint paint1 = copyPaint(currentLooper, paint);
        setPaintColor(paint1, colors[0]);

        Paint paint2 = copyPaint(currentLooper, paint1);

        Path path = obtainPath(currentLooper);
        // Outer circle centred at (20, 20) with radius 19.5, traced clockwise on screen from the
        // top.
        moveTo(path, 20.0f, 0.5f);
        cubicTo(path, 30.8f, 0.5f, 39.5f, 9.2f, 39.5f, 20.0f);
        cubicTo(path, 39.5f, 30.8f, 30.8f, 39.5f, 20.0f, 39.5f);
        cubicTo(path, 9.2f, 39.5f, 0.5f, 30.8f, 0.5f, 20.0f);
        cubicTo(path, 0.5f, 9.2f, 9.2f, 0.5f, 20.0f, 0.5f);
        closePath(path);

        // Inner circle of radius 16.5 traced the other way, from the top toward the left, so under
        // winding fill the counts cancel inside it and only the 3-unit ring is filled; reversing
        // it would fill the whole disc.
        moveTo(path, 20.0f, 3.5f);
        cubicTo(path, 10.9f, 3.5f, 3.5f, 10.9f, 3.5f, 20.0f);
        cubicTo(path, 3.5f, 29.1f, 10.9f, 36.5f, 20.0f, 36.5f);
        cubicTo(path, 29.1f, 36.5f, 36.5f, 29.1f, 36.5f, 20.0f);
        cubicTo(path, 36.5f, 10.9f, 29.1f, 3.5f, 20.0f, 3.5f);
        closePath(path);

        // Closed band whose outer edge sags to y 30.3 and whose inner edge returns through y 27.3,
        // making it 3 units thick at x 20; it is traced clockwise, so it fills inside the hollow.
        moveTo(path, 27.0f, 23.7f);
        cubicTo(path, 27.7f, 24.1f, 28.0f, 25.0f, 27.6f, 25.7f);
        cubicTo(path, 26.0f, 28.5f, 23.2f, 30.3f, 20.0f, 30.3f);
        cubicTo(path, 16.8f, 30.3f, 14.0f, 28.5f, 12.4f, 25.7f);
        cubicTo(path, 12.0f, 25.0f, 12.3f,24.1f, 13.0f, 23.7f);
        cubicTo(path, 13.7f, 23.3f, 14.7f,23.6f, 15.1f, 24.3f);
        cubicTo(path, 16.1f, 26.1f, 18.0f, 27.3f, 20.0f, 27.3f);
        cubicTo(path, 22.0f, 27.3f, 23.9f, 26.1f, 24.9f, 24.3f);
        cubicTo(path, 25.3f,23.5f, 26.3f,23.3f, 27.0f, 23.7f);
        closePath(path);

        // The two dots are centred at x 13.1 and 26.9, each 6.9 from the centre line x 20, and
        // both are clockwise, so they fill.
        moveTo(path, 13.1f, 13.8f);
        cubicTo(path, 14.9f, 13.8f, 16.3f, 15.1f, 16.3f, 16.9f);
        cubicTo(path, 16.3f, 18.6f, 14.9f, 20.0f, 13.1f, 20.0f);
        cubicTo(path, 11.4f, 20.0f, 10.0f, 18.6f, 10.0f, 16.9f);
        cubicTo(path, 10.0f, 15.1f, 11.4f, 13.8f, 13.1f, 13.8f);
        closePath(path);

        moveTo(path, 26.9f, 13.8f);
        cubicTo(path, 28.6f, 13.8f, 30.0f, 15.1f, 30.0f, 16.9f);
        cubicTo(path, 30.0f, 18.6f, 28.6f, 20.0f, 26.9f, 20.0f);
        cubicTo(path, 25.1f, 20.0f, 23.8f, 18.6f, 23.8f, 16.9f);
        cubicTo(path, 23.8f, 15.1f, 25.1f, 13.8f, 26.9f, 13.8f);
        closePath(path);

        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint2);

        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        // Comes after the last restore, so nothing obtained with currentLooper is used after it.
        recycleForLooper(currentLooper);
    }
}
