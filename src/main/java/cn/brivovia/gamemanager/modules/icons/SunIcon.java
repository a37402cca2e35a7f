/*
 * Paints one filled path of three closed outlines, arranged inside a 22-by-22 area, on the Canvas
 * from the first draw argument. Three translations that cancel out are pushed with three saves,
 * the path is filled with colors[0], and three restores pop them again. Every matrix, paint and
 * path comes from the Looper in the second argument, and that Looper is passed to recycleForLooper
 * last.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class SunIcon extends SvgElement {
    public SunIcon() {
        flags = 0;
        width = 22;
        height = 22;

        minSdk = 0;

        colors = new int[] {
            0xffc6c6c6,
        };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // The offsets sum to zero, x being -221 + 213 + 8 = 0 and y being -30 + 25 + 5 = 0, so the
        // path lands at its listed coordinates.
        Matrix matrix0 = obtainMatrix(looper);
        preTranslate(matrix0, -221.0f, -30.0f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 213.0f, 25.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 8.0f, 5.0f);

        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 0x185);
        setPaintStyle(paint0, Paint.Style.FILL);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        Paint paint1 = copyPaint(looper, paint0);
        setPaintColor(paint1, colors[0]);

        Path path = obtainPath(looper);
        // Top outline: a band from x 6 to 16.1 whose upper edge arcs through (11, 2) and whose
        // lower edge dips to (11, 5.3).
        moveTo(path, 6.0f, 3.5f);
        cubicTo(path, 6.0f, 3.5f, 6.1f, 3.4f, 6.2f, 3.4f);
        cubicTo(path, 7.6f, 2.5f, 9.2f, 2.0f, 11.0f, 2.0f);
        cubicTo(path, 12.7f, 2.0f, 14.3f, 2.5f, 15.6f, 3.3f);
        cubicTo(path, 15.7f, 3.4f, 16.0f, 3.5f, 16.1f, 3.7f);
        cubicTo(path, 14.8f, 2.3f, 11.0f, 5.3f, 11.0f, 5.3f);
        cubicTo(path, 9.7f, 4.3f, 8.5f, 3.6f, 7.5f, 3.4f);
        cubicTo(path, 6.8f, 3.2f, 6.3f, 3.4f, 6.0f, 3.5f);
        lineTo(path, 6.0f, 3.5f);
        closePath(path);
        // Right outline: reaches x 20 at y 11 and ends at (17.7, 17.1), the same point where the
        // third outline's lower arc ends.
        moveTo(path, 17.6f, 4.9f);
        cubicTo(path, 17.6f, 4.8f, 17.5f, 4.8f, 17.5f, 4.8f);
        cubicTo(path, 17.2f, 4.4f, 16.7f, 4.3f, 16.4f, 4.3f);
        cubicTo(path, 16.0f, 4.4f, 14.5f, 5.0f, 12.6f, 6.8f);
        cubicTo(path, 12.6f, 6.8f, 14.8f, 8.8f, 16.1f, 11.0f);
        cubicTo(path, 17.4f, 13.1f, 18.1f, 14.7f, 17.7f, 17.1f);
        cubicTo(path, 19.1f, 15.5f, 20.0f, 13.3f, 20.0f, 11.0f);
        cubicTo(path, 20.0f, 8.6f, 19.1f, 6.5f, 17.6f, 4.9f);
        lineTo(path, 17.6f, 4.9f);
        closePath(path);
        // Third outline: the outer edge arcs through (2, 11) and (11, 20), while the inner edge
        // climbs from (4.4, 17.1) toward (11, 8.4) near the middle.
        moveTo(path, 14.4f, 11.9f);
        cubicTo(path, 13.8f, 11.2f, 12.9f, 10.3f, 11.8f, 9.2f);
        cubicTo(path, 11.5f, 8.9f, 11.3f, 8.7f, 11.0f, 8.4f);
        cubicTo(path, 11.0f, 8.4f, 10.6f, 8.8f, 10.0f, 9.4f);
        cubicTo(path, 9.3f, 10.0f, 8.5f, 11.0f, 7.9f, 11.5f);
        cubicTo(path, 7.1f, 12.4f, 4.5f, 15.4f, 4.4f, 17.1f);
        cubicTo(path, 4.4f, 17.1f, 3.8f, 15.8f, 5.1f, 12.7f);
        cubicTo(path, 5.9f, 10.7f, 8.3f, 7.7f, 9.3f, 6.8f);
        cubicTo(path, 9.3f, 6.8f, 8.4f, 5.7f, 7.2f, 5.0f);
        lineTo(path, 7.2f, 5.0f);
        cubicTo(path, 6.6f, 4.7f, 6.0f, 4.4f, 5.4f, 4.4f);
        cubicTo(path, 4.8f, 4.4f, 4.4f, 4.8f, 4.4f, 4.8f);
        cubicTo(path, 2.9f, 6.5f, 2.0f, 8.6f, 2.0f, 11.0f);
        cubicTo(path, 2.0f, 16.0f, 6.0f, 20.0f, 11.0f, 20.0f);
        cubicTo(path, 13.6f, 20.0f, 16.0f, 18.9f, 17.7f, 17.1f);
        cubicTo(path, 17.7f, 17.1f, 17.5f, 15.9f, 16.3f, 14.2f);
        cubicTo(path, 16.0f, 13.8f, 14.9f, 12.5f, 14.4f, 11.9f);
        closePath(path);
        // Each outline is closed before the next moveTo, so all three are filled by the single
        // drawPath call.
        setFillType(path, Path.FillType.WINDING);

        drawPath(canvas, path, paint1);

        // Three restores, one per save above; the count must stay equal.
        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);


        recycleForLooper(looper);
    }
}
