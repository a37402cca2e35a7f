/*
 * Strokes a ring and a short diagonal segment in a 32×32 box, using the same sequence as the other
 * icons: obtain, save, concat, draw, restore, recycle. The four translations cancel out: x is -47
 * + 0 + 32 + 15 = 0 and y is -76 + 49 + 12 + 15 = 0.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class CircleRingIcon2 extends SvgElement {

    public CircleRingIcon2() {
        flags = 0;
        width = 32;
        height = 32;
        minSdk = 0;
        colors = new int[]{
                -4012596,
                -4012596,
        };
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -47.0f, -76.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0.0f, 49.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 32.0f, 12.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 15.0f, 15.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.STROKE);
        Paint copyPaint = copyPaint(looper, paint);
        // This 1-unit width is overridden to 4 in both copies taken from copyPaint, so it never
        // reaches a drawn path.
        setStrokeWidth(copyPaint, 1.0f);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        Paint copyPaint2 = copyPaint(looper, copyPaint);
        setPaintColor(copyPaint2, colors[0]);
        setStrokeWidth(copyPaint2, 4.0f);
        Path path = obtainPath(looper);
        // Four cubics with a control offset of 6.1 approximate a circle of radius 11 centered on
        // (15.8, 15.8). The 4-unit stroke covers radii 9 to 13.
        moveTo(path, 26.8f, 15.8f);
        cubicTo(path, 26.8f, 21.9f, 21.9f, 26.8f, 15.8f, 26.8f);
        cubicTo(path, 9.7f, 26.8f, 4.8f, 21.9f, 4.8f, 15.8f);
        cubicTo(path, 4.8f, 9.7f, 9.7f, 4.8f, 15.8f, 4.8f);
        cubicTo(path, 21.9f, 4.8f, 26.8f, 9.7f, 26.8f, 15.8f);
        closePath(path);
        drawPath(canvas, path, copyPaint2);
        Paint copyPaint3 = copyPaint(looper, copyPaint);
        setPaintColor(copyPaint3, colors[1]);
        setStrokeWidth(copyPaint3, 4.0f);
        setStrokeCap(copyPaint3, Paint.Cap.ROUND);
        Path path2 = obtainPath(looper);
        // The segment starts about 12.4 units from the ring center, inside the stroked band, so
        // the two strokes join. The round cap extends the segment 2 units past each end.
        moveTo(path2, 24.6f, 24.6f);
        lineTo(path2, 28.2f, 28.2f);
        drawPath(canvas, path2, copyPaint3);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
