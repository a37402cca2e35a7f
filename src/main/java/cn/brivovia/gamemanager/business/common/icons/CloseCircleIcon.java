/*
 * Draws a 48x48 close button: a 32-unit, partly transparent disc centered in the box, with an
 * opaque white cross on top. Five translations are saved and concatenated onto the canvas, then
 * both paths are drawn in that frame with one paint that is recolored between them. Five restores
 * undo the saves before the looper goes to recycleForLooper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

/**
 * 48x48 icon: a white cross on a translucent circle.
 */
public class CloseCircleIcon extends SvgElement {

    public CloseCircleIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        // colors[0] has alpha 0xb3 rather than 0xff, so the disc lets the background show through;
        // colors[1] is opaque and is used for the cross.
        colors = new int[]{
                0xb3172147,
                0xffffffff
        };
    }

    @Override
    public void draw(Object... params) {
        // params[0] must be a Canvas and params[1] a Looper, or these lines throw.
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        // The offsets sum to 8, 8 (x: -538 + 67 + 3 + 468 + 8, y: -1234 + 1097 + 137 + 0 + 8), so
        // the disc spans 8..40 and is centered in the 48x48 box.
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, -538.0f, -1234.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 67.0f, 1097.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 3.0f, 137.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 468.0f, 0.0f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 8.0f, 8.0f);
        Paint basePaint = obtainPaint(looper);
        setPaintFlags(basePaint, 389);
        setPaintStyle(basePaint, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);

        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);

        concatCanvas(canvas, matrix4);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);

        final Paint fillPaint = copyPaint(looper, basePaint);
        setPaintColor(fillPaint, colors[0]);


        final Path circlePath = obtainPath(looper);
        // Handles sit 8.8 from each anchor (16 - 7.2), about 0.552 of the 16 radius, the standard
        // cubic circle approximation.
        moveTo(circlePath, 16.0f, 0.0f);
        cubicTo(circlePath, 24.8f, 0.0f, 32.0f, 7.2f, 32.0f, 16.0f);
        cubicTo(circlePath, 32.0f, 24.8f, 24.8f, 32.0f, 16.0f, 32.0f);
        cubicTo(circlePath, 7.2f, 32.0f, 0.0f, 24.8f, 0.0f, 16.0f);
        cubicTo(circlePath, 0.0f, 7.2f, 7.2f, 0.0f, 16.0f, 0.0f);
        close(circlePath);
        drawPath(canvas, circlePath, fillPaint);

        // This must stay after the disc's drawPath; placed above it, the disc would also be
        // painted with colors[1].
        setPaintColor(fillPaint, colors[1]);


        final Path crossPath = obtainPath(looper);
        // The outline traces both diagonals, which meet at 16, 16, the disc's center, with short
        // curves rounding the four arm ends.
        moveTo(crossPath, 10.4f, 9.2f);
        lineTo(crossPath, 16.0f, 14.9f);
        lineTo(crossPath, 21.6f, 9.2f);
        cubicTo(crossPath, 21.9f, 9.0f, 22.4f, 8.9f, 22.7f, 9.2f);
        lineTo(crossPath, 22.8f, 9.2f);
        cubicTo(crossPath, 23.1f, 9.5f, 23.1f, 10.0f, 22.8f, 10.4f);
        lineTo(crossPath, 22.8f, 10.4f);
        lineTo(crossPath, 17.1f, 16.0f);
        lineTo(crossPath, 22.8f, 21.6f);
        cubicTo(crossPath, 23.1f, 22.0f, 23.1f, 22.5f, 22.8f, 22.8f);
        cubicTo(crossPath, 22.5f, 23.1f, 22.0f, 23.1f, 21.6f, 22.8f);
        lineTo(crossPath, 16.0f, 17.1f);
        lineTo(crossPath, 10.4f, 22.8f);
        cubicTo(crossPath, 10.1f, 23.0f, 9.6f, 23.1f, 9.3f, 22.8f);
        lineTo(crossPath, 9.2f, 22.8f);
        cubicTo(crossPath, 8.9f, 22.5f, 8.9f, 22.0f, 9.2f, 21.6f);
        lineTo(crossPath, 9.2f, 21.6f);
        lineTo(crossPath, 14.9f, 16.0f);
        lineTo(crossPath, 9.2f, 10.4f);
        cubicTo(crossPath, 8.9f, 10.0f, 8.9f, 9.5f, 9.2f, 9.2f);
        cubicTo(crossPath, 9.5f, 8.9f, 10.0f, 8.9f, 10.4f, 9.2f);
        close(crossPath);
        setFillType(crossPath, Path.FillType.EVEN_ODD);
        drawPath(canvas, crossPath, fillPaint);

        // One restore for each of the five saves, innermost first.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
