/*
 * Draws a 40 by 40 grey disc with an arrow-shaped hole cut through it, as one filled path. draw
 * takes a Canvas and a Looper in params and gets its matrices, paint and path against that looper.
 * It nests four save-and-concat steps, draws once, then undoes all four saves before
 * recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class CircleBadgeIcon extends SvgElement {
    public CircleBadgeIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{0xff666666};
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix;
        Matrix matrix1;
        Matrix matrix2;
        Matrix matrix3;
        Paint paint;
        Paint paint1;
        Path path;

        // The four translations cancel out: x is -620+0+54+566 = 0 and y is -1212+998+174+40 = 0,
        // so the path lands in the icon's own 0..40 box.
        matrix = obtainMatrix(looper);
        preTranslate(matrix, -620, -1212);
        matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0, 998);
        matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 54, 174);
        matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 566, 40);

        paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);

        path = obtainPath(looper);
        moveTo(path, 18.6f, 28.2f);

        cubicTo(path, 18.2f, 28.6f, 17.7f, 28.8f, 17.2f, 28.8f);
        cubicTo(path, 16.7f, 28.8f, 16.2f, 28.6f, 15.8f, 28.2f);
        cubicTo(path, 15f, 27.4f, 15f, 26.1f, 15.8f, 25.4f);
        lineTo(path, 21.2f, 20f);
        lineTo(path, 15.8f, 14.6f);
        cubicTo(path, 15f, 13.9f, 15f, 12.6f, 15.8f, 11.8f);
        cubicTo(path, 16.6f, 11f, 17.9f, 11f, 18.6f, 11.8f);
        lineTo(path, 26.8f, 20f);
        lineTo(path, 18.6f, 28.2f);

        closePath(path);
        // Second contour: a circle of radius 19 centred on (20,20), built from four cubic quarter
        // arcs.
        moveTo(path, 20f, 1f);
        cubicTo(path, 9.5f, 1f, 1f, 9.5f, 1f, 20f);
        cubicTo(path, 1f, 30.5f, 9.5f, 39f, 20f, 39f);
        cubicTo(path, 30.5f, 39f, 39f, 30.5f, 39f, 20f);
        cubicTo(path, 39f, 9.5f, 30.5f, 1f, 20f, 1f);

        closePath(path);

        // Even-odd fill leaves points inside both the circle and the arrow contour empty, so the
        // arrow shows as a cut-out in the disc.
        setFillType(path, Path.FillType.EVEN_ODD);

        drawPath(canvas, path, paint1);
        // There is one restore per save above, four in all, so the canvas matrix ends as it
        // started.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
