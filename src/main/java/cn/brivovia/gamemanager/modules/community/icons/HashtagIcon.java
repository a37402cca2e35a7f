/*
 * Draws a 32 by 32 white hash sign from four separate round-capped stroke paths: two leaning
 * uprights and two horizontals, all shifted by (7, 6) inside a single save and restore.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class HashtagIcon extends SvgElement {

    public HashtagIcon() {
        flags = 0;
        width = 32;
        height = 32;
        minSdk = 0;
        colors = new int[]{0xffffffff};
    }

    @Override
    public void draw(Object ... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix0 = obtainMatrix(looper);
        preTranslate(matrix0, 7, 6);
        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.STROKE);
        // The width of 1 set here is replaced by 2.5 on the next copy, so only 2.5 reaches the
        // strokes.
        Paint paint1 = copyPaint(looper, paint0);
        setStrokeWidth(paint1, 1);
        saveCanvas(canvas);
        Paint paint2 = copyPaint(looper, paint1);
        setPaintColor(paint2, colors[0]);
        setStrokeWidth(paint2, 2.5f);
        setStrokeCap(paint2, Paint.Cap.ROUND);
        setStrokeJoin(paint2, Paint.Join.ROUND);
        concatCanvas(canvas, matrix0);
        Paint paint3 = copyPaint(looper, paint2);
        Path path0 = obtainPath(looper);
        // Each upright leans left by 3.5 units over a height of 19.7. With the shift they span y 6
        // to 25.7.
        moveTo(path0, 6.3f, 0);
        lineTo(path0, 2.8f, 19.7f);
        drawPath(canvas, path0, paint3);
        Path path1 = obtainPath(looper);
        moveTo(path1, 14.6f, 0);
        lineTo(path1, 11.1f, 19.7f);
        drawPath(canvas, path1, paint3);
        Path path2 = obtainPath(looper);
        // The horizontals run x 0 to 18.2, which is x 7 to 25.2 after the shift, and cross the
        // uprights at y 5.8 and 13.6.
        moveTo(path2, 0, 5.8f);
        lineTo(path2, 18.2f, 5.8f);
        drawPath(canvas, path2, paint3);
        Path path3 = obtainPath(looper);
        moveTo(path3, 0, 13.6f);
        lineTo(path3, 18.2f, 13.6f);
        drawPath(canvas, path3, paint3);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
