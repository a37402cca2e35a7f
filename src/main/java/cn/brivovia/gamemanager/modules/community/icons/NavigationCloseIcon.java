/*
 * Draws an X on an 80 by 88 canvas as two round-capped strokes, 3 units wide, in colors[0]. The
 * second stroke is the first one mirrored.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class NavigationCloseIcon extends SvgElement {

    public NavigationCloseIcon() {
        this.flags = 0;
        this.width = 80;
        this.height = 88;
        this.minSdk = 0;
        this.colors = new int[]{0xff333333};
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix1 = obtainMatrix(looper);
        // matrix1 and matrix2 together shift the strokes by 16 + 9 = 25 across and 20 + 9 = 29
        // down, so the X spans x 25 to 54.6 and y 29 to 59.
        preTranslate(matrix1, 16.0f, 20.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 9.0f, 9.0f);
        Matrix matrix3 = obtainMatrix(looper);
        // Mirrors horizontally about x = 14.8, mapping x to 29.6 - x, so the line from (29.6,0) to
        // (0,30) becomes (0,0) to (29.6,30) and the two strokes cross at their midpoints.
        preTranslate(matrix3, 14.8f, 15.0f);
        preScale(matrix3, -1.0f, 1.0f);
        preTranslate(matrix3, -14.8f, -15.0f);
        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.STROKE);
        Paint paint2 = copyPaint(looper, paint1);
        // This width of 1 is replaced by 3 in paint3 before anything is drawn.
        setStrokeWidth(paint2, 1.0f);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        Paint paint3 = copyPaint(looper, paint2);
        setPaintColor(paint3, this.colors[0]);
        setStrokeWidth(paint3, 3.0f);
        setStrokeCap(paint3, Paint.Cap.ROUND);
        setStrokeJoin(paint3, Paint.Join.ROUND);
        concatCanvas(canvas, matrix2);
        Paint paint4 = copyPaint(looper, paint3);
        Path path = obtainPath(looper);
        moveTo(path, 29.6f, 0.0f);
        lineTo(path, 0.0f, 30.0f);
        drawPath(canvas, path, paint4);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        Path path2 = obtainPath(looper);
        moveTo(path2, 29.6f, 0.0f);
        lineTo(path2, 0.0f, 30.0f);
        drawPath(canvas, path2, paint4);
        // These three restores match the three saves above, undoing matrix3, matrix2 and matrix1
        // in that order.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
