/*
 * Draws a 48x80 icon that holds a single partly transparent white cross centered in the box. Four
 * translations are saved and concatenated, the cross is filled with a paint derived from
 * fillPaint, and four restores unwind the saves before recycleForLooper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

/**
 * 48x80 icon: a translucent white cross.
 */
public class CloseIcon2 extends SvgElement {

    public CloseIcon2() {
        flags = 0;
        width = 48;
        height = 80;
        minSdk = 0;
        colors = new int[]{
                0xb3ffffff,
        };
    }

    @Override
    public void draw(Object... params) {
        // params[0] must be a Canvas and params[1] a Looper.
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        // The offsets sum to 17, 33 (x: -566 + 66 + 500 + 17, y: -558 + 558 + 0 + 33); the cross
        // spans about 0..14 with its center at 7, 7, so it lands at 24, 40, the middle of the
        // 48x80 box.
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, -566.0f, -558.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 66.0f, 558.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 500.0f, 0.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 17.0f, 33.0f);


        Paint basePaint = obtainPaint(looper);
        setPaintFlags(basePaint, 389);
        setPaintStyle(basePaint, Paint.Style.FILL);
        saveCanvas(canvas);
        // The color is set before any concat; the one ordering that matters is that it comes
        // before crossPaint is copied.
        final Paint fillPaint = copyPaint(looper, basePaint);
        setPaintColor(fillPaint, colors[0]);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        final Paint crossPaint = copyPaint(looper, fillPaint);
        final Path crossPath = obtainPath(looper);
        // This outline matches the close-circle cross shifted by -9, -9, so the arms meet at 7, 7;
        // the small negative coordinates come from the rounded arm ends.
        moveTo(crossPath, 1.4f, 0.2f);
        lineTo(crossPath, 7.0f, 5.9f);
        lineTo(crossPath, 12.6f, 0.2f);
        cubicTo(crossPath, 12.9f, 0.0f, 13.4f, -0.1f, 13.7f, 0.2f);
        lineTo(crossPath, 13.8f, 0.2f);
        cubicTo(crossPath, 14.1f, 0.5f, 14.1f, 1.0f, 13.8f, 1.4f);
        lineTo(crossPath, 13.8f, 1.4f);
        lineTo(crossPath, 8.1f, 7.0f);
        lineTo(crossPath, 13.8f, 12.6f);
        cubicTo(crossPath, 14.1f, 13.0f, 14.1f, 13.5f, 13.8f, 13.8f);
        cubicTo(crossPath, 13.5f, 14.1f, 13.0f, 14.1f, 12.6f, 13.8f);
        lineTo(crossPath, 7.0f, 8.1f);
        lineTo(crossPath, 1.4f, 13.8f);
        cubicTo(crossPath, 1.1f, 14.0f, 0.6f, 14.1f, 0.3f, 13.8f);
        lineTo(crossPath, 0.2f, 13.8f);
        cubicTo(crossPath, -0.1f, 13.5f, -0.1f, 13.0f, 0.2f, 12.6f);
        lineTo(crossPath, 0.2f, 12.6f);
        lineTo(crossPath, 5.9f, 7.0f);
        lineTo(crossPath, 0.2f, 1.4f);
        cubicTo(crossPath, -0.1f, 1.0f, -0.1f, 0.5f, 0.2f, 0.2f);
        cubicTo(crossPath, 0.5f, -0.1f, 1.0f, -0.1f, 1.4f, 0.2f);
        close(crossPath);
        setFillType(crossPath, Path.FillType.EVEN_ODD);
        drawPath(canvas, crossPath, crossPaint);

        // Four restores pair with the four saves, innermost first.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
