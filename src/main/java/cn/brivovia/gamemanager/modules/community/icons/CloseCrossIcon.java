/*
 * Strokes two crossing diagonals with colors[0], width 2.4 and round caps, inside a 48x53 box. The
 * first three translations cancel, two more shift the drawing by (15,17.4), and the second
 * diagonal is the first one mirrored left to right.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CloseCrossIcon extends SvgElement {
    public CloseCrossIcon() {
        flags = 0;
        width = 48;
        height = 53;
        minSdk = 0;
        colors = new int[] {
            0xff333333,
        };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // Offsets −32+0+32 = 0 in x and −262+246+16 = 0 in y cancel, leaving matrix3 and matrix4
        // to place the cross at 9.6+5.4 = 15 and 12+5.4 = 17.4.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -32.0000f, -262.0000f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0.0000f, 246.0000f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 32.0000f, 16.0000f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 9.6000f, 12.0000f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 5.4000f, 5.4000f);
        // Mirrors x about the line x = 9, so x becomes 18 − x: (21,−3) maps to (−3,−3) and (−3,21)
        // to (21,21), turning one diagonal into the other, and the two cross at (9,9).
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 9.0000f, 9.0000f);
        preScale(matrix5, -1.0000f, 1.0000f);
        preTranslate(matrix5, -9.0000f, -9.0000f);
        Paint paint;
        Paint paint1;
        Paint paint2;
        Paint paint3;
        Path path;
        Path path1;

        paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.STROKE);
        paint1 = copyPaint(looper, paint);
        setStrokeWidth(paint1, 1.0000f);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        paint2 = copyPaint(looper, paint1);
        setPaintColor(paint2, colors[0]);
        setStrokeWidth(paint2, 2.4000f);
        setStrokeCap(paint2, Paint.Cap.ROUND);
        setStrokeJoin(paint2, Paint.Join.ROUND);
        concatCanvas(canvas, matrix4);
        paint3 = copyPaint(looper, paint2);
        path = obtainPath(looper);
        // On the canvas this stroke runs from (36,14.4) to (12,38.4) once the (15,17.4) shift is
        // applied.
        moveTo(path, 21.0000f, -3.0000f);
        lineTo(path, -3.0000f, 21.0000f);
        drawPath(canvas, path, paint3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);
        path1 = obtainPath(looper);
        moveTo(path1, 21.0000f, -3.0000f);
        lineTo(path1, -3.0000f, 21.0000f);
        drawPath(canvas, path1, paint3);
        // Six restores match the six saveCanvas calls, including the inner one taken for the
        // mirror.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

}
