/*
 * Draws two crossing 3-unit strokes with round caps and joins in colors[0] on an 80 by 88 box.
 * Both share the paint pt4 and sit under the offsets (16, 20) and (9, 9), so the segment drawn
 * from (29.6, 0) to (0, 30) lands at x 25 to 54.6 and y 29 to 59. Three saves are matched by three
 * restores before recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class StrokeArcIcon extends SvgElement {
    public StrokeArcIcon() {
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        colors = new int[] { 0xFF333333 , };
    }

    @Override
    public void draw(Object...params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, 16f, 20f);
        Matrix ml1 = obtainMatrix(looper);
        preTranslate(ml1, 9f, 9f);
        // mirrors horizontally around (14.8, 15)
        Matrix ml2 = obtainMatrix(looper);
        preTranslate(ml2, 14.8f, 15f);
        preScale(ml2, -1f, 1f);
        preTranslate(ml2, -14.8f, -15f);

        Paint pt1 = obtainPaint(looper);
        setPaintFlags(pt1, 389);
        setPaintStyle(pt1, Paint.Style.STROKE);
        Paint pt2 = copyPaint(looper, pt1);
        setStrokeWidth(pt2, 1f);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        Paint pt3 = copyPaint(looper, pt2);
        setPaintColor(pt3, colors[0]);
        setStrokeWidth(pt3, 3f);
        setStrokeCap(pt3, Paint.Cap.ROUND);
        setStrokeJoin(pt3, Paint.Join.ROUND);

        concatCanvas(canvas, ml1);
        Paint pt4 = copyPaint(looper, pt3);
        Path p1 = obtainPath(looper);
        moveTo(p1, 29.6f,0f);
        lineTo(p1, 0f,30f);
        drawPath(canvas, p1, pt4);
        saveCanvas(canvas);
        // Concatenating only after p1 is drawn confines the flip to p2: x becomes 29.6 - x, so
        // this copy runs from (0, 0) to (29.6, 30) and meets the first at (14.8, 15).
        concatCanvas(canvas, ml2);
        Path p2 = obtainPath(looper);
        moveTo(p2, 29.6f,0f);
        lineTo(p2, 0f,30f);
        drawPath(canvas, p2, pt4);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

}
