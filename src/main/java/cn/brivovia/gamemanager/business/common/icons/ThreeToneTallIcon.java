/*
 * Draws an 88 by 88 icon: a white disc with a light one-unit outline, then a dark outlined shape
 * with three round dots inside, shifted to the middle of the disc. draw reads a Canvas and a
 * Looper from its arguments and gets its matrices, paints and paths through helpers given that
 * Looper. It nests four translations for the disc and a fifth for the shape, each behind its own
 * save, then unwinds the saves and calls recycleForLooper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ThreeToneTallIcon extends SvgElement {
    {
        // Set per instance. draw reads colors by index as disc fill, disc outline and shape fill,
        // and width and height equal the outline's outer extent.
        flags = 0;
        width = 88;
        height = 88;
        minSdk = 0;
        colors = new int[]{0xFFFFFFFF, 0xFFF0F2F7, 0xFF45474D};
    }

    /**
     * args[0] must be a Canvas and args[1] a Looper, or the casts throw before any drawing.
     */
    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix matrix0 = obtainMatrix(looper);
        // The first four offsets sum to zero, with x -32+0+16+16 = 0 and y -1306+1025+275+6 = 0,
        // so the disc is drawn at its own coordinates.
        preTranslate(matrix0, -32.0f, -1306.0f);

        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0.0f, 1025.0f);

        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 16.0f, 275.0f);

        Matrix matrix22 = obtainMatrix(looper);
        preTranslate(matrix22, 16.0f, 6.0f);

        Matrix matrix222 = obtainMatrix(looper);
        preTranslate(matrix222, 23.0f, 24.0f);

        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389); // ANTI_ALIAS | DITHER | SUBPIXEL_TEXT | DEV_KERN
        setPaintStyle(paint0, Paint.Style.FILL);

        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389); // ANTI_ALIAS | DITHER | SUBPIXEL_TEXT | DEV_KERN
        setPaintStyle(paint1, Paint.Style.STROKE);
        Paint paint101 = copyPaint(looper, paint1);
        setStrokeWidth(paint101, 1.0f);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix0);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix22);

        Paint paint2 = copyPaint(looper, paint0);
        Paint paint21 = copyPaint(looper, paint101);
        setPaintColor(paint2, colors[0]);
        setPaintColor(paint21, colors[1]);
        Path path21 = obtainPath(looper);
        // Four cubics with control arms of 24 on a radius of 43.5 approximate a circle centered at
        // 44,44; the one-unit stroke then reaches 0 and 88.
        moveTo(path21, 44.0f, 0.5f);
        cubicTo(path21, 68.0f, 0.5f, 87.5f, 20.0f, 87.5f, 44.0f);
        cubicTo(path21, 87.5f, 68.0f, 68.0f, 87.5f, 44.0f, 87.5f);
        cubicTo(path21, 20.0f, 87.5f, 0.5f, 68.0f, 0.5f, 44.0f);
        cubicTo(path21, 0.5f, 20.0f, 20.0f, 0.5f, 44.0f, 0.5f);
        closePath(path21);
        // The outline is drawn after the fill so the fill does not cover the stroke.
        drawPath(canvas, path21, paint2);
        drawPath(canvas, path21, paint21);

        // This save comes before matrix222 is concatenated, so the first restore below drops only
        // the shape's offset.
        saveCanvas(canvas);

        Paint paint3 = copyPaint(looper, paint0);
        setPaintColor(paint3, colors[2]);

        // Moves the shape by 23,24. Its path spans x 0 to 42, so it lands at 23 to 65, centered on
        // 44 across.
        concatCanvas(canvas, matrix222);

        Paint paint31 = copyPaint(looper, paint3);
        Path path31 = obtainPath(looper);
        moveTo(path31, 34.0f, 0f);
        cubicTo(path31, 38.4f, 0f, 42f, 3.6f, 42f, 8f);
        lineTo(path31, 42f, 8f);
        lineTo(path31, 42f, 27.4f);
        cubicTo(path31, 42f, 31.8f, 38.4f, 35.4f, 34.0f, 35.4f);
        lineTo(path31, 34.0f, 35.4f);
        lineTo(path31, 26.7f, 35.4f);
        lineTo(path31, 22.5f, 40.3f);
        cubicTo(path31, 21.8f, 41.2f, 20.4f, 41.3f, 19.6f, 40.4f);
        lineTo(path31, 19.6f, 40.4f);
        lineTo(path31, 19.4f, 40.3f);
        lineTo(path31, 15.3f, 35.4f);
        lineTo(path31, 8f, 35.4f);
        cubicTo(path31, 3.7f, 35.4f, 0.1f, 31.9f, 0f, 27.6f);
        lineTo(path31, 0f, 27.6f);
        lineTo(path31, 0f, 27.4f);
        lineTo(path31, 0f, 8f);
        cubicTo(path31, 0f, 3.6f, 3.6f, 0f, 8f, 0f);
        lineTo(path31, 8f, 0f);
        closePath(path31);
        // This inner contour runs opposite to the outer one. Under WINDING their counts cancel, so
        // the area between them becomes a hole and leaves a frame 4 units thick.
        moveTo(path31, 34.0f, 4f);
        lineTo(path31, 8f, 4f);
        cubicTo(path31, 5.8f, 4f, 4f, 5.8f, 4f, 8f);
        lineTo(path31, 4f, 8f);
        lineTo(path31, 4f, 27.4f);
        cubicTo(path31, 4f, 29.6f, 5.8f, 31.4f, 8f, 31.4f);
        lineTo(path31, 8f, 31.4f);
        lineTo(path31, 16.3f, 31.4f);
        cubicTo(path31, 16.8f, 31.4f, 17.4f, 31.6f, 17.8f, 32.1f);
        lineTo(path31, 17.8f, 32.1f);
        lineTo(path31, 21f, 35.9f);
        lineTo(path31, 24.2f, 32.1f);
        cubicTo(path31, 24.5f, 31.7f, 25f, 31.4f, 25.5f, 31.4f);
        lineTo(path31, 25.5f, 31.4f);
        lineTo(path31, 25.7f, 31.4f);
        lineTo(path31, 34.0f, 31.4f);
        cubicTo(path31, 36.2f, 31.4f, 38f, 29.6f, 38f, 27.4f);
        lineTo(path31, 38f, 27.4f);
        lineTo(path31, 38f, 8f);
        cubicTo(path31, 38f, 5.8f, 36.2f, 4f, 34.0f, 4f);
        lineTo(path31, 34.0f, 4f);
        closePath(path31);
        // Each dot is traced in the same direction as the outer contour, so inside the hole its
        // count is nonzero again and it fills. The centers are 9.5 apart, at x 11.5, 21 and 30.5.
        moveTo(path31, 11.5f, 15.3f);
        cubicTo(path31, 13.1f, 15.3f, 14.4f, 16.6f, 14.4f, 18.2f);
        cubicTo(path31, 14.4f, 19.7f, 13.1f, 21f, 11.5f, 21f);
        cubicTo(path31, 9.9f, 21f, 8.7f, 19.7f, 8.7f, 18.2f);
        cubicTo(path31, 8.7f, 16.6f, 9.9f, 15.3f, 11.5f, 15.3f);
        closePath(path31);
        moveTo(path31, 21f, 15.3f);
        cubicTo(path31, 22.6f, 15.3f, 23.9f, 16.6f, 23.9f, 18.2f);
        cubicTo(path31, 23.9f, 19.7f, 22.6f, 21f, 21f, 21f);
        cubicTo(path31, 19.4f, 21f, 18.2f, 19.7f, 18.2f, 18.2f);
        cubicTo(path31, 18.2f, 16.6f, 19.4f, 15.3f, 21f, 15.3f);
        closePath(path31);
        moveTo(path31, 30.5f, 15.3f);
        cubicTo(path31, 32.1f, 15.3f, 33.4f, 16.6f, 33.4f, 18.2f);
        cubicTo(path31, 33.4f, 19.7f, 32.1f, 21f, 30.5f, 21f);
        cubicTo(path31, 28.9f, 21f, 27.7f, 19.7f, 27.7f, 18.2f);
        cubicTo(path31, 27.7f, 16.6f, 28.9f, 15.3f, 30.5f, 15.3f);
        closePath(path31);
        setFillType(path31, Path.FillType.WINDING);
        drawPath(canvas, path31, paint31);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        // Called after every draw and restore.
        recycleForLooper(looper);
    }
}
