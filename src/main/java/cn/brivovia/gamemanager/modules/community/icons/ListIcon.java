/*
 * Draws a 40 by 40 hash-like figure from four round-capped strokes of width 3 in colors[0]. Two
 * slanted lines are drawn under six nested translations. Two horizontals follow after the
 * innermost translation has been popped. Because the two groups see different offsets, the restore
 * placed between them decides where the horizontals land.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ListIcon extends SvgElement {

    public ListIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{0xff45474d};
    }

    @Override
    public void draw(Object ... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        // The offsets up to matrix4 sum to (5, 4): x is -32 + 0 + 32 + 2 + 3 and y is -2718 + 2679
        // + 39 + 2 + 2. matrix5 adds 5 more in x, for the slanted lines only.
        Matrix matrix0 = obtainMatrix(looper);
        preTranslate(matrix0, -32, -2718);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0, 2679);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 32, 39);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 2, 2);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 3, 2);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 5, 0);
        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.STROKE);
        Paint paint1 = copyPaint(looper, paint0);
        setStrokeWidth(paint1, 1);
        // Six saves here and below are balanced by six restores. The first restore sits between
        // the two groups of strokes.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        Paint paint2 = copyPaint(looper, paint1);
        setPaintColor(paint2, colors[0]);
        setStrokeWidth(paint2, 3);
        setStrokeCap(paint2, Paint.Cap.ROUND);
        setStrokeJoin(paint2, Paint.Join.ROUND);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);
        Paint paint3 = copyPaint(looper, paint2);
        Path path0 = obtainPath(looper);
        // With the (10, 4) offset, the slanted lines run from (15.5, 4) to (10, 34.8) and from
        // (29.1, 4) to (23.6, 34.8).
        moveTo(path0, 5.5f, 0);
        lineTo(path0, 0, 30.8f);
        closePath(path0);
        drawPath(canvas, path0, paint3);
        Path path1 = obtainPath(looper);
        moveTo(path1, 19.1f, 0);
        lineTo(path1, 13.6f, 30.8f);
        closePath(path1);
        drawPath(canvas, path1, paint3);
        // Pops matrix5 only, so the horizontals are shifted by (5, 4) and span x 5 to 35. Moving
        // this restore below them would shift them to x 10 to 40, touching the icon's edge.
        restoreCanvas(canvas);
        Path path2 = obtainPath(looper);
        moveTo(path2, 0, 9.5f);
        lineTo(path2, 30, 9.5f);
        closePath(path2);
        drawPath(canvas, path2, paint3);
        Path path3 = obtainPath(looper);
        moveTo(path3, 0, 22.5f);
        lineTo(path3, 30, 22.5f);
        closePath(path3);
        drawPath(canvas, path3, paint3);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
