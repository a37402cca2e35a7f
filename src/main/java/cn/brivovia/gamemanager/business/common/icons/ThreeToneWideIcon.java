/*
 * Draws an 88 by 88 icon: a white disc with a light one-unit outline and, on top, a shape of
 * several closed subpaths filled with colors[2]. draw pulls a Canvas and a Looper from its
 * arguments and obtains its matrices, paints and paths through helpers given that Looper. It nests
 * six translations, each behind its own save, and draws the disc and the shape in that one frame.
 * It then restores six times and calls recycleForLooper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ThreeToneWideIcon extends SvgElement {
    {
        // Per-instance fields. colors gives disc fill, disc outline and shape fill by index, and
        // width and height equal the outline's outer extent.
        flags = 0;
        width = 88;
        height = 88;
        minSdk = 0;
        colors = new int[]{0xFFFFFFFF, 0xFFF0F2F7, 0xFFF96432};
    }

    /**
     * args[0] must be a Canvas and args[1] a Looper; otherwise a cast throws before any drawing.
     */
    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix matrix0 = obtainMatrix(looper);
        preTranslate(matrix0, -164.0f, -866.0f);

        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 16.0f, 796.0f);

        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0.0f, 64.0f);

        Matrix matrix22 = obtainMatrix(looper);
        preTranslate(matrix22, 132.0f, 0.0f);

        Matrix matrix222 = obtainMatrix(looper);
        // The last two offsets, 12,6 then 4,0, add up to 16,6. With the earlier ones, x is
        // -164+16+0+132+12+4 = 0 and y is -866+796+64+0+6+0 = 0, so the paths draw at their own
        // coordinates.
        preTranslate(matrix222, 12.0f, 6.0f);

        Matrix matrix2222 = obtainMatrix(looper);
        preTranslate(matrix2222, 4.0f, 0.0f);

        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389); // ANTI_ALIAS | DITHER | SUBPIXEL_TEXT | DEV_KERN
        setPaintStyle(paint0, Paint.Style.FILL);

        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389); // ANTI_ALIAS | DITHER | SUBPIXEL_TEXT | DEV_KERN
        setPaintStyle(paint1, Paint.Style.STROKE);
        Paint paint101 = copyPaint(looper, paint1);
        setStrokeWidth(paint101, 1.0f);

        // Each save pairs with one concat and one restore at the end; adding or removing a
        // translation means keeping all three counts equal, here six.
        saveCanvas(canvas);

        concatCanvas(canvas, matrix0);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix22);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix222);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix2222);

        Paint paint2 = copyPaint(looper, paint0);
        Paint paint21 = copyPaint(looper, paint101);
        setPaintColor(paint2, colors[0]);
        setPaintColor(paint21, colors[1]);
        Path path21 = obtainPath(looper);
        // Control arms of 24 on a radius of 43.5, about 0.5523 of it, make four cubics approximate
        // a circle centered at 44,44.
        moveTo(path21, 44.0f, 0.5f);
        cubicTo(path21, 68.0f, 0.5f, 87.5f, 20.0f, 87.5f, 44.0f);
        cubicTo(path21, 87.5f, 68.0f, 68.0f, 87.5f, 44.0f, 87.5f);
        cubicTo(path21, 20.0f, 87.5f, 0.5f, 68.0f, 0.5f, 44.0f);
        cubicTo(path21, 0.5f, 20.0f, 20.0f, 0.5f, 44.0f, 0.5f);
        closePath(path21);
        // The fill is drawn before the outline so the stroke stays on top; half of its one-unit
        // width reaches 0 and 88.
        drawPath(canvas, path21, paint2);
        drawPath(canvas, path21, paint21);

        // Copying paint0 again lets this paint take colors[2] while paint2 keeps the disc color.
        Paint paint3 = copyPaint(looper, paint0);
        setPaintColor(paint3, colors[2]);
        Path path3 = obtainPath(looper);
        moveTo(path3, 25.1f, 40.1f);
        lineTo(path3, 30.8f, 40.1f);
        lineTo(path3, 30.8f, 25.6f);
        lineTo(path3, 34.6f, 25.6f);
        lineTo(path3, 34.6f, 40.1f);
        lineTo(path3, 39.3f, 40.1f);
        lineTo(path3, 39.3f, 43.8f);
        lineTo(path3, 34.6f, 43.8f);
        lineTo(path3, 34.6f, 45.0f);
        cubicTo(path3, 36.6f, 47.0f, 38.6f, 49.1f, 40.6f, 51.5f);
        lineTo(path3, 38.4f, 54.9f);
        cubicTo(path3, 36.9f, 52.3f, 35.7f, 50.2f, 34.6f, 48.6f);
        lineTo(path3, 34.6f, 64.3f);
        lineTo(path3, 30.8f, 64.3f);
        lineTo(path3, 30.8f, 49.6f);
        cubicTo(path3, 29.6f, 52.9f, 27.9f, 55.9f, 26.0f, 58.6f);
        lineTo(path3, 24.3f, 54.3f);
        cubicTo(path3, 27.1f, 51.2f, 29.3f, 47.7f, 30.6f, 43.8f);
        lineTo(path3, 25.1f, 43.8f);
        lineTo(path3, 25.1f, 40.1f);
        closePath(path3);
        moveTo(path3, 37.3f, 28.5f);
        lineTo(path3, 40.2f, 28.8f);
        cubicTo(path3, 40.0f, 32.4f, 39.3f, 35.5f, 38.3f, 38.2f);
        lineTo(path3, 35.8f, 37.4f);
        cubicTo(path3, 36.5f, 34.8f, 37.0f, 31.8f, 37.3f, 28.5f);
        closePath(path3);
        moveTo(path3, 28.0f, 29.1f);
        cubicTo(path3, 28.6f, 31.7f, 29.1f, 34.6f, 29.6f, 37.9f);
        lineTo(path3, 26.9f, 38.5f);
        cubicTo(path3, 26.4f, 35.6f, 25.9f, 32.7f, 25.1f, 30.0f);
        lineTo(path3, 28.0f, 29.1f);
        closePath(path3);
        moveTo(path3, 50.0f, 25.5f);
        lineTo(path3, 53.9f, 25.5f);
        lineTo(path3, 53.9f, 28.0f);
        lineTo(path3, 62.3f, 28.0f);
        lineTo(path3, 62.3f, 31.2f);
        lineTo(path3, 53.9f, 31.2f);
        lineTo(path3, 53.9f, 33.3f);
        lineTo(path3, 61.1f, 33.3f);
        lineTo(path3, 61.1f, 36.4f);
        lineTo(path3, 53.9f, 36.4f);
        lineTo(path3, 53.9f, 38.5f);
        lineTo(path3, 63.3f, 38.5f);
        lineTo(path3, 63.3f, 41.9f);
        lineTo(path3, 40.5f, 41.9f);
        lineTo(path3, 40.5f, 38.5f);
        lineTo(path3, 50.0f, 38.5f);
        lineTo(path3, 50.0f, 36.4f);
        lineTo(path3, 42.6f, 36.4f);
        lineTo(path3, 42.6f, 33.3f);
        lineTo(path3, 50.0f, 33.3f);
        lineTo(path3, 50.0f, 31.2f);
        lineTo(path3, 41.4f, 31.2f);
        lineTo(path3, 41.4f, 28.0f);
        lineTo(path3, 50.0f, 28.0f);
        lineTo(path3, 50.0f, 25.5f);
        closePath(path3);
        moveTo(path3, 46.2f, 52.4f);
        lineTo(path3, 46.2f, 54.7f);
        lineTo(path3, 57.5f, 54.7f);
        lineTo(path3, 57.5f, 52.4f);
        lineTo(path3, 46.2f, 52.4f);
        closePath(path3);
        moveTo(path3, 57.5f, 49.4f);
        lineTo(path3, 57.5f, 47.0f);
        lineTo(path3, 46.2f, 47.0f);
        lineTo(path3, 46.2f, 49.4f);
        lineTo(path3, 57.5f, 49.4f);
        closePath(path3);
        moveTo(path3, 46.2f, 57.7f);
        lineTo(path3, 46.2f, 64.2f);
        lineTo(path3, 42.4f, 64.2f);
        lineTo(path3, 42.4f, 43.8f);
        lineTo(path3, 61.3f, 43.8f);
        lineTo(path3, 61.3f, 60.2f);
        cubicTo(path3, 61.3f, 62.7f, 60.0f, 64.0f, 57.4f, 64.0f);
        lineTo(path3, 54.5f, 64.0f);
        lineTo(path3, 53.5f, 60.5f);
        lineTo(path3, 56.3f, 60.8f);
        cubicTo(path3, 57.1f, 60.8f, 57.5f, 60.3f, 57.5f, 59.4f);
        lineTo(path3, 57.5f, 57.7f);
        lineTo(path3, 46.2f, 57.7f);
        closePath(path3);
        // Under WINDING, overlapping subpaths fill together when they wind the same way; only
        // opposite-direction overlaps leave gaps.
        setFillType(path3, Path.FillType.WINDING);
        drawPath(canvas, path3, paint3);

        // Restores run in reverse of the saves, giving the caller back its canvas matrix.
        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        // Called after all drawing and restores.
        recycleForLooper(looper);
    }
}
