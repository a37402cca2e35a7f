/*
 * Strokes an open circular arc in the color colors[0] inside a 24 by 24 box, using a Canvas and a
 * Looper taken from params and calling recycleForLooper after the single draw.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CircleOutlineIcon extends SvgElement {
    public CircleOutlineIcon() {
        flags = 0;
        width = 24;
        height = 24;
        minSdk = 0;
        colors = new int[] { 0xFF686C73 , };
    }

    @Override
    public void draw(Object...params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix = obtainMatrix(looper);
        // This offset and ml1's (259, 628) sum to zero once both are concatenated, so the path's
        // coordinates apply as written.
        preTranslate(matrix, -259f, -628f);
        Matrix ml1 = obtainMatrix(looper);
        preTranslate(ml1, 259f, 628f);

        Paint pt1 = obtainPaint(looper);
        setPaintFlags(pt1, 389);
        setPaintStyle(pt1, Paint.Style.STROKE);
        Paint pt2 = copyPaint(looper, pt1);
        setStrokeWidth(pt2, 1f);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, ml1);
        Paint pt3 = copyPaint(looper, pt2);
        setPaintColor(pt3, colors[0]);
        setStrokeWidth(pt3, 3f);
        setStrokeCap(pt3, Paint.Cap.ROUND);
        Path p1 = obtainPath(looper);
        // The arc is centred on (12, 12) with radius 10.4. It runs from (20.3, 5.7) round to (12,
        // 1.6) and is never closed, which leaves a gap at the upper right. Half of the 3-unit
        // stroke keeps the ink between 1.6 - 1.5 = 0.1 and 22.4 + 1.5 = 23.9.
        moveTo(p1, 20.3f,5.7f);
        cubicTo(p1, 21.6f,7.5f,22.4f,9.7f,22.4f,12f);
        cubicTo(p1, 22.4f,17.7f,17.7f,22.4f,12f,22.4f);
        cubicTo(p1, 6.3f,22.4f,1.6f,17.7f,1.6f,12f);
        cubicTo(p1, 1.6f,6.3f,6.3f,1.6f,12f,1.6f);
        drawPath(canvas, p1, pt3);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

}
