/*
 * Draws a circular badge on an 88 by 88 box: a filled disc in colors[0], a 1-unit ring in
 * colors[1] over it, then an upward arrow under a horizontal bar in colors[2]. Six transforms are
 * stacked with a save before each, and six restores at the end return the canvas to its starting
 * matrix.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class TripleToneIcon extends SvgElement {
    public TripleToneIcon() {
        flags = 0; width = 88; height = 88; minSdk = 0;
        // Index 0 fills the disc, 1 strokes its border and 2 fills the arrow and bar; draw reads
        // all three, so the array needs at least three entries.
        colors = new int[]{0xffffffff, 0xfff0f2f7, 0xfff96432};
    }

    @Override
    public void draw(Object... objArr) {
        Canvas canvas = (Canvas) objArr[0];
        Looper looper = (Looper) objArr[1];
        Matrix matrix = obtainMatrix(looper);
        // The first five offsets sum to zero on both axes: x is -32 + 16 + 0 + 12 + 4 = 0 and y is
        // -866 + 796 + 64 + 6 + 0 = 0. The disc is therefore drawn at its own coordinates.
        preTranslate(matrix, -32.0f, -866.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 16.0f, 796.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0.0f, 64.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 12.0f, 6.0f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 4.0f, 0.0f);
        Matrix matrix6 = obtainMatrix(looper);
        // This offset is applied only after the disc. It moves the arrow group so the arrow's
        // centre line, x 17.1, lands near 44, the disc's centre.
        preTranslate(matrix6, 27.0f, 24.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint2 = obtainPaint(looper);
        setPaintFlags(paint2, 389);
        setPaintStyle(paint2, Paint.Style.STROKE);
        Paint paint3 = copyPaint(looper, paint2);
        setStrokeWidth(paint3, 1.0f);
        saveCanvas(canvas);

        concatCanvas(canvas, matrix);
        saveCanvas(canvas);

        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);

        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);

        concatCanvas(canvas, matrix4);
        saveCanvas(canvas);

        concatCanvas(canvas, matrix5);
        Paint paint4 = copyPaint(looper, paint);
        Paint paint5 = copyPaint(looper, paint3);
        setPaintColor(paint4, colors[0]);
        setPaintColor(paint5, colors[1]);
        Path path = obtainPath(looper);
        // The circle has radius 43.5 about (44, 44). It is inset half a unit so that the 1-unit
        // stroke, centred on the path, spans 0 to 1 and stays inside the 88-unit box.
        moveTo(path, 44.0f, 0.5f);
        cubicTo(path, 68.0f, 0.5f, 87.5f, 20.0f, 87.5f, 44.0f);
        cubicTo(path, 87.5f, 68.0f, 68.0f, 87.5f, 44.0f, 87.5f);
        cubicTo(path, 20.0f, 87.5f, 0.5f, 68.0f, 0.5f, 44.0f);
        cubicTo(path, 0.5f, 20.0f, 20.0f, 0.5f, 44.0f, 0.5f);
        closePath(path);
        // The fill comes first and the stroke second on the same path, so the ring is painted over
        // the disc's edge instead of being covered by it.
        drawPath(canvas, path, paint4);
        drawPath(canvas, path, paint5);
        // The canvas is saved before matrix6 is applied, so the first restore afterwards removes
        // only the arrow offset.
        saveCanvas(canvas);

        Paint paint6 = copyPaint(looper, paint);
        setPaintColor(paint6, colors[2]);
        concatCanvas(canvas, matrix6);
        Paint paint7 = copyPaint(looper, paint6);
        Path path2 = obtainPath(looper);
        // The arrow contour has its head tip near (17.1, 7) and a 4-unit shaft from x 15.1 to 19.1
        // reaching down to y 39.9. The lineTo calls that repeat the current point add no length.
        moveTo(path2, 15.7f, 7.5f);
        cubicTo(path2, 16.5f, 6.7f, 17.7f, 6.7f, 18.5f, 7.5f);
        lineTo(path2, 18.5f, 7.5f);
        lineTo(path2, 33.6f, 22.6f);
        cubicTo(path2, 34.4f, 23.4f, 34.4f, 24.6f, 33.6f, 25.4f);
        cubicTo(path2, 32.8f, 26.2f, 31.6f, 26.2f, 30.8f, 25.4f);
        lineTo(path2, 30.8f, 25.4f);
        lineTo(path2, 19.1f, 13.7f);
        lineTo(path2, 19.1f, 37.9f);
        cubicTo(path2, 19.1f, 39.0f, 18.3f, 39.9f, 17.2f, 39.9f);
        lineTo(path2, 17.1f, 39.9f);
        cubicTo(path2, 16.0f, 39.9f, 15.1f, 39.1f, 15.1f, 37.9f);
        lineTo(path2, 15.1f, 37.9f);
        lineTo(path2, 15.1f, 13.7f);
        lineTo(path2, 3.4f, 25.4f);
        cubicTo(path2, 2.7f, 26.2f, 1.5f, 26.2f, 0.7f, 25.5f);
        lineTo(path2, 0.6f, 25.4f);
        cubicTo(path2, -0.2f, 24.6f, -0.2f, 23.4f, 0.6f, 22.6f);
        lineTo(path2, 0.6f, 22.6f);
        closePath(path2);
        // The bar contour is 34 by 4 units with rounded ends and sits above the arrow tip at y 0.5
        // to 4.5, which is y 24.5 to 28.5 after the offset.
        moveTo(path2, 32.0f, 0.5f);
        cubicTo(path2, 33.1f, 0.5f, 34.0f, 1.4f, 34.0f, 2.5f);
        cubicTo(path2, 34.0f, 3.6f, 33.1f, 4.5f, 32.0f, 4.5f);
        lineTo(path2, 32.0f, 4.5f);
        lineTo(path2, 2.0f, 4.5f);
        cubicTo(path2, 0.9f, 4.5f, 0.0f, 3.6f, 0.0f, 2.5f);
        cubicTo(path2, 0.0f, 1.4f, 0.9f, 0.5f, 2.0f, 0.5f);
        lineTo(path2, 2.0f, 0.5f);
        closePath(path2);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint7);
        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
