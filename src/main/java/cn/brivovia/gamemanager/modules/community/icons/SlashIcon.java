/*
 * Draws a white X of two round-capped strokes of width 3 in an 80 by 88 box. It draws one diagonal
 * path, then the same diagonal again under a mirror matrix. Five translations position both
 * strokes, and a sixth save limits the mirror to the second stroke. Six restores balance the saves
 * before recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class SlashIcon extends SvgElement {

    public SlashIcon() {
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        colors = new int[]{0xffffffff};
    }

    @Override
    public void draw(Object ... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        // The offsets sum to (25, 29): x is -16 + 0 + 16 + 16 + 9 and y is -48 + 48 + 0 + 20 + 9.
        // The stroke therefore spans x 25 to 54.6 and y 29 to 59, centred near (39.8, 44) in the
        // box.
        Matrix matrix0 = obtainMatrix(looper);
        preTranslate(matrix0, -16, -48);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0, 48);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 16, 0);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 16, 20);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 9, 9);
        // horizontal mirror around the stroke's centre
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 14.8f, 15);
        // Together the three steps map x to 29.6 - x and leave y unchanged. (29.6, 0) goes to (0,
        // 0) and (0, 30) goes to (29.6, 30), so the second copy becomes the opposite diagonal.
        preScale(matrix5, -1, 1);
        preTranslate(matrix5, -14.8f, -15);
        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.STROKE);
        Paint paint1 = copyPaint(looper, paint0);
        setStrokeWidth(paint1, 1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        Paint paint2 = copyPaint(looper, paint1);
        setPaintColor(paint2, colors[0]);
        setStrokeWidth(paint2, 3);
        setStrokeCap(paint2, Paint.Cap.ROUND);
        setStrokeJoin(paint2, Paint.Join.ROUND);
        concatCanvas(canvas, matrix4);
        Paint paint3 = copyPaint(looper, paint2);
        Path path0 = obtainPath(looper);
        moveTo(path0, 29.6f, 0);
        lineTo(path0, 0, 30);
        drawPath(canvas, path0, paint3);
        // Saved separately so that the first of the six restores below undoes the mirror.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);
        Path path1 = obtainPath(looper);
        moveTo(path1, 29.6f, 0);
        lineTo(path1, 0, 30);
        drawPath(canvas, path1, paint3);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
