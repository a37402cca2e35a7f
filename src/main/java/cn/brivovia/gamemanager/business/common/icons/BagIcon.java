/*
 * Fills one compound path in a single color inside a 32×32 box. draw takes a Canvas and a Looper,
 * obtains matrices, a paint and a path for that looper, pushes five nested translations, fills the
 * path, pops every save and then calls recycleForLooper. The five translations sum to zero on each
 * axis, so the path coordinates are drawn exactly as written.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class BagIcon extends SvgElement {

    public BagIcon() {
        flags = 0;
        width = 32;
        height = 32;
        minSdk = 0;
        // draw reads only colors[0].
        colors = new int[]{
                -7236455,
        };
    }

    @Override
    public void draw(Object... objects) {
        // objects must hold a Canvas at index 0 and a Looper at index 1. A wrong type throws
        // ClassCastException, and fewer than two arguments throws ArrayIndexOutOfBoundsException.
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];
        Matrix matrix = obtainMatrix(looper);
        // Net offset of the chain from matrix to matrix5: x is -556 + 0 + 0 + 480 + 76 = 0 and y
        // is -603 + 32 + 547 + 0 + 24 = 0.
        preTranslate(matrix, -556.0f, -603.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0.0f, 32.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0.0f, 547.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 480.0f, 0.0f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 76.0f, 24.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // Each saveCanvas here is matched by one of the five restoreCanvas calls at the end.
        // Adding another translation needs its own save/restore pair, or the canvas state stays
        // changed for the caller.
        saveCanvas(canvas);
        Paint copyPaint = copyPaint(looper, paint);
        setPaintColor(copyPaint, colors[0]);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);
        Paint copyPaint2 = copyPaint(looper, copyPaint);
        Path path = obtainPath(looper);
        // The outer outline runs clockwise on screen: right along the top, down the right side,
        // left along the bottom and up the left.
        moveTo(path, 15.4f, 2.8f);
        cubicTo(path, 16.6f, 1.5f, 18.8f, 1.4f, 20.2f, 2.5f);
        cubicTo(path, 21.4f, 3.4f, 21.8f, 4.8f, 21.5f, 6.4f);
        cubicTo(path, 21.4f, 6.6f, 21.4f, 6.9f, 21.3f, 7.1f);
        cubicTo(path, 21.1f, 7.8f, 20.8f, 8.7f, 20.3f, 9.8f);
        lineTo(path, 20.3f, 9.8f);
        lineTo(path, 20.3f, 9.8f);
        lineTo(path, 24.9f, 9.8f);
        cubicTo(path, 27.5f, 9.8f, 29.5f, 11.9f, 29.7f, 14.5f);
        lineTo(path, 29.7f, 14.5f);
        lineTo(path, 29.7f, 14.8f);
        cubicTo(path, 29.7f, 15.1f, 29.6f, 15.4f, 29.5f, 15.9f);
        lineTo(path, 29.5f, 15.9f);
        lineTo(path, 26.8f, 26.1f);
        cubicTo(path, 26.4f, 28.4f, 24.4f, 30.0f, 22.1f, 30.0f);
        lineTo(path, 22.1f, 30.0f);
        lineTo(path, 6.8f, 30.0f);
        cubicTo(path, 4.6f, 30.0f, 2.8f, 28.1f, 2.8f, 25.8f);
        lineTo(path, 2.8f, 25.8f);
        lineTo(path, 2.8f, 14.0f);
        cubicTo(path, 2.8f, 11.7f, 4.6f, 9.8f, 6.8f, 9.8f);
        lineTo(path, 6.8f, 9.8f);
        lineTo(path, 8.8f, 9.8f);
        closePath(path);
        // The two inner subpaths run the other way round, so under WINDING fill they cut holes
        // instead of adding area. The walls left are 2.5 units thick: the outer bottom is at y 30
        // and the inner at 27.5, and the strip between the two holes runs from x 7.4 to 9.9.
        moveTo(path, 7.4f, 12.3f);
        lineTo(path, 6.8f, 12.3f);
        cubicTo(path, 6.0f, 12.3f, 5.3f, 13.1f, 5.3f, 14.0f);
        lineTo(path, 5.3f, 14.0f);
        lineTo(path, 5.3f, 25.8f);
        cubicTo(path, 5.3f, 26.8f, 6.0f, 27.5f, 6.8f, 27.5f);
        lineTo(path, 6.8f, 27.5f);
        lineTo(path, 7.4f, 27.5f);
        lineTo(path, 7.4f, 12.3f);
        closePath(path);
        moveTo(path, 18.6f, 4.4f);
        cubicTo(path, 18.1f, 4.2f, 17.5f, 4.2f, 17.2f, 4.6f);
        lineTo(path, 17.2f, 4.6f);
        lineTo(path, 9.9f, 12.2f);
        lineTo(path, 9.9f, 27.5f);
        lineTo(path, 22.1f, 27.5f);
        cubicTo(path, 23.1f, 27.5f, 24.0f, 26.8f, 24.3f, 25.7f);
        lineTo(path, 24.4f, 25.5f);
        lineTo(path, 27.1f, 15.3f);
        cubicTo(path, 27.1f, 15.1f, 27.2f, 14.9f, 27.2f, 14.8f);
        cubicTo(path, 27.2f, 13.4f, 26.1f, 12.3f, 24.9f, 12.3f);
        lineTo(path, 24.9f, 12.3f);
        lineTo(path, 19.2f, 12.3f);
        cubicTo(path, 19.0f, 12.3f, 18.7f, 12.3f, 18.5f, 12.2f);
        cubicTo(path, 17.6f, 11.8f, 17.2f, 10.8f, 17.6f, 9.9f);
        cubicTo(path, 18.2f, 8.4f, 18.7f, 7.2f, 18.9f, 6.4f);
        cubicTo(path, 19.0f, 6.2f, 19.0f, 6.1f, 19.0f, 5.9f);
        cubicTo(path, 19.2f, 5.2f, 19.1f, 4.8f, 18.7f, 4.5f);
        lineTo(path, 18.7f, 4.5f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, copyPaint2);
        // These five restores undo the five saves, innermost first.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // This call comes after the last draw and restore, so nothing obtained for this looper is
        // used after it.
        recycleForLooper(looper);
    }
}
