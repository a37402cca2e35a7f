/*
 * Fills a five-pointed star in colors[0] on a 48x48 area. Six nested translations are concatenated
 * onto the canvas, the single path is drawn, and six restores unwind them before recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

/**
 * 48x48 vector star, solid fill.
 */
public class StarFilledIcon extends SvgElement {

    public StarFilledIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        colors = new int[]{
                0xfff96432
        };
    }

    @Override
    public void draw(Object... objects) {
        // The arguments must be a Canvas followed by a Looper. Fewer than two elements throw
        // ArrayIndexOutOfBoundsException, and wrong types throw ClassCastException.
        Canvas canvas = (Canvas) objects[0];
        Looper lopper = (Looper) objects[1];

        // The six translations add up to (6,7): in x, -148+0+120+22+6+6, and in y,
        // -2030+2018+0+12+0+7. The star path spans about 0..36 by -0.1..34, so it lands at about
        // 6..42 by 6.9..41 inside the 48x48 box.
        Matrix matrix1 = obtainMatrix(lopper);
        preTranslate(matrix1, -148f, -2030f);

        Matrix matrix2 = obtainMatrix(lopper);
        preTranslate(matrix2, 0f, 2018f);

        Matrix matrix3 = obtainMatrix(lopper);
        preTranslate(matrix3, 120f, 0f);

        Matrix matrix17 = obtainMatrix(lopper);
        preTranslate(matrix17, 22f, 12f);

        Matrix matrix18 = obtainMatrix(lopper);
        preTranslate(matrix18, 6f, 0f);

        Matrix matrix19 = obtainMatrix(lopper);
        preTranslate(matrix19, 6f, 7f);

        Paint paint7 = obtainPaint(lopper);
        setPaintFlags(paint7, 0x00000185);
        setPaintStyle(paint7, Paint.Style.FILL);

        saveCanvas(canvas);

        Paint paint10 = copyPaint(lopper, paint7);
        setPaintColor(paint10, colors[0]);

        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix17);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix18);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix19);

        // Paint13 is an unmodified copy of paint10, so the star is filled in colors[0].
        Paint paint13 = copyPaint(lopper, paint10);

        Path path24 = obtainPath(lopper);
        // The star is built from straight edges between its points, with short cubics rounding
        // each tip and inner corner. StarOutlineIcon strokes the same coordinates under the same
        // (6,7) offset, so the two icons line up.
        moveTo(path24, 18f, 28.7f);
        lineTo(path24, 8f, 33.9f);
        cubicTo(path24, 7.5f, 34.1f, 6.9f, 34f, 6.6f, 33.5f);
        cubicTo(path24, 6.5f, 33.3f, 6.5f, 33.1f, 6.5f, 32.8f);
        lineTo(path24, 8.3f, 22.3f);
        cubicTo(path24, 8.4f, 22.0f, 8.3f, 21.6f, 8f, 21.4f);
        lineTo(path24, 0.3f, 13.9f);
        cubicTo(path24, -0.1f, 13.6f, -0.1f, 12.9f, 0.3f, 12.5f);
        cubicTo(path24, 0.4f, 12.4f, 0.6f, 12.3f, 0.9f, 12.2f);
        lineTo(path24, 11.6f, 10.7f);
        cubicTo(path24, 11.9f, 10.6f, 12.2f, 10.4f, 12.3f, 10.2f);
        lineTo(path24, 17.1f, 0.6f);
        cubicTo(path24, 17.3f, 0.1f, 17.9f, -0.1f, 18.4f, 0.1f);
        cubicTo(path24, 18.6f, 0.2f, 18.8f, 0.4f, 18.9f, 0.6f);
        lineTo(path24, 23.7f, 10.2f);
        cubicTo(path24, 23.8f, 10.4f, 24.1f, 10.6f, 24.4f, 10.7f);
        lineTo(path24, 35.1f, 12.2f);
        cubicTo(path24, 35.7f, 12.3f, 36.1f, 12.8f, 36f, 13.4f);
        cubicTo(path24, 36f, 13.6f, 35.9f, 13.8f, 35.7f, 13.9f);
        lineTo(path24, 28f, 21.4f);
        cubicTo(path24, 27.7f, 21.6f, 27.6f, 22.f, 27.7f, 22.3f);
        lineTo(path24, 29.5f, 32.8f);
        cubicTo(path24, 29.6f, 33.4f, 29.2f, 33.9f, 28.7f, 34f);
        cubicTo(path24, 28.5f, 34f, 28.2f, 34f, 28f, 33.9f);
        lineTo(path24, 18f, 28.7f);
        closePath(path24);
        // The path is a single contour that does not cross itself, so EVEN_ODD fills the same area
        // that WINDING would.
        setFillType(path24, Path.FillType.EVEN_ODD);
        drawPath(canvas, path24, paint13);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        // This is the last of six restores, one for each save, and it returns the canvas to the
        // caller's state before recycling.
        restoreCanvas(canvas);

        recycleForLooper(lopper);
    }
}
