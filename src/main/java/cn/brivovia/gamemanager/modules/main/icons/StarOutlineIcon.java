/*
 * Draws a 22 by 22 rounded triangle filled in colors[0] and outlined in colors[1]. The same path
 * is drawn twice, fill first and stroke second, so the outline sits on top. Three nested
 * translations cancel (x -98+81+17 = 0, y -1500+1500+0 = 0) and are undone by three restores
 * before recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class StarOutlineIcon extends SvgElement {
    public StarOutlineIcon() {
        flags = 0;
        width = 22;
        height = 22;
        minSdk = 0;
        colors = new int[]{0xfff96432, 0xffffffff};
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix;
        Matrix matrix1;
        Matrix matrix2;
        Paint paint;
        Paint paint1;
        Paint paint2;
        Path path;

        matrix = obtainMatrix(looper);
        preTranslate(matrix, -98, -1500);
        matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 81, 1500);
        matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 17, 0);

        paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.STROKE);
        paint2 = copyPaint(looper, paint1);
        setStrokeWidth(paint2, 1f);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        // paint1 is replaced by a fill copy of the base paint. paint2 is copied from the earlier
        // stroke paint, so it keeps the stroke style and only its width changes, from 1 to 2.
        paint1 = copyPaint(looper, paint);
        paint2 = copyPaint(looper, paint2);
        setPaintColor(paint1, colors[0]);
        setPaintColor(paint2, colors[1]);
        setStrokeWidth(paint2, 2f);

        path = obtainPath(looper);
        moveTo(path, 13.5f, 4.2f);

        lineTo(path, 19.9f, 14.4f);
        cubicTo(path, 20.8f, 15.8f, 20.4f, 17.7f, 19f, 18.5f);
        cubicTo(path, 18.5f, 18.8f, 18f, 19f, 17.4f, 19f);
        lineTo(path, 4.6f, 19f);
        cubicTo(path, 3f, 19f, 1.6f, 17.7f, 1.6f, 16f);
        cubicTo(path, 1.6f, 15.4f, 1.8f, 14.9f, 2.1f, 14.4f);
        lineTo(path, 8.5f, 4.2f);
        cubicTo(path, 9.3f, 2.8f, 11.2f, 2.4f, 12.6f, 3.2f);
        cubicTo(path, 13f, 3.5f, 13.3f, 3.8f, 13.5f, 4.2f);

        closePath(path);

        setFillType(path, Path.FillType.EVEN_ODD);

        drawPath(canvas, path, paint1);
        // A 2-wide stroke reaches 1 unit past the path. The curves stay within their control
        // points, x 1.6..20.8 and y 2.4..19, so the outline stays within 0.6..21.8 by 1.4..20.
        drawPath(canvas, path, paint2);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
