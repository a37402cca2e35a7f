/*
 * Draws the same 48 by 48 heart-and-plus figure as HeartGradientIcon, but as a hollow band in the
 * single flat color with no shader. The heart is one closed contour that traces an outer edge and
 * an inner edge about 4 units inside it: (46, 15.9) against (42, 16.3), (1, 17) against (5, 16.9),
 * and (14.7, 3) against (14.3, 7). The fill therefore covers only that band, and a separate plus
 * sits at the lower right.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class HeartOutlineIcon extends SvgElement {
    public HeartOutlineIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        colors = new int[]{0xff919499};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        // args must hold a Canvas and then a Looper, or the index or cast throws.
        Looper pool = (Looper) args[1];

        Matrix matrix0 = obtainMatrix(pool);
        // The x offsets -44, 0, 16 and 28 and the y offsets -1467, 1456, 0 and 11 each sum to 0,
        // so the nested translations cancel.
        preTranslate(matrix0, -44, -1467);
        Matrix matrix1 = obtainMatrix(pool);
        preTranslate(matrix1, 0, 1456);
        Matrix matrix2 = obtainMatrix(pool);
        preTranslate(matrix2, 16, 0);
        Matrix matrix3 = obtainMatrix(pool);
        preTranslate(matrix3, 28, 11);

        // SVG paint
        Paint paint = obtainPaint(pool);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        Paint paint0 = copyPaint(pool, paint);
        // With no shader on paint0, the whole path, band and plus alike, is filled with colors[0].
        setPaintColor(paint0, colors[0]);
        Path path0 = obtainPath(pool);
        // The contour first turns a round cap from (46, 16.7) in to (42, 16.7). It then follows
        // the inner edge over both lobes and down to (23, 40.5), turns a second round cap near
        // (30.5, 37), and follows the outer edge back over both lobes to the start. The band is
        // therefore open at its lower right between the two caps, which is where the plus is
        // drawn.
        moveTo(path0, 46, 15.9f);
        lineTo(path0, 46, 16.2f);
        lineTo(path0, 46, 16.7f);
        cubicTo(path0, 46, 17.8f, 45.1f, 18.7f, 44, 18.7f);
        cubicTo(path0, 43, 18.7f, 42.1f, 17.9f, 42, 16.8f);
        lineTo(path0, 42, 16.7f);
        lineTo(path0, 42, 16.3f);
        cubicTo(path0, 41.9f, 10.9f, 37.5f, 6.5f, 32.7f, 7);
        cubicTo(path0, 30.7f, 7.2f, 29.2f, 8.2f, 26.9f, 10.7f);
        lineTo(path0, 25.3f, 12.4f);
        lineTo(path0, 24.9f, 12.7f);
        cubicTo(path0, 24.1f, 13.6f, 22.7f, 13.5f, 22, 12.6f);
        cubicTo(path0, 21.8f, 12.5f, 21.7f, 12.3f, 21.5f, 12.1f);
        lineTo(path0, 20.3f, 10.5f);
        cubicTo(path0, 18.5f, 8.2f, 17, 7.2f, 14.3f, 7);
        cubicTo(path0, 9.5f, 6.6f, 5.1f, 10.9f, 5, 16.2f);
        lineTo(path0, 5, 16.5f);
        lineTo(path0, 5, 16.9f);
        cubicTo(path0, 5.1f, 22.8f, 10.8f, 30.5f, 22.2f, 39.8f);
        lineTo(path0, 22.7f, 40.2f);
        lineTo(path0, 23, 40.5f);
        lineTo(path0, 25.2f, 38.8f);
        cubicTo(path0, 25.9f, 38.2f, 26.6f, 37.6f, 27.2f, 37.1f);
        lineTo(path0, 27.7f, 36.8f);
        cubicTo(path0, 28.5f, 36.1f, 29.8f, 36.2f, 30.5f, 37);
        cubicTo(path0, 31.2f, 37.9f, 31.1f, 39.1f, 30.2f, 39.8f);
        lineTo(path0, 29.2f, 40.7f);
        cubicTo(path0, 27.9f, 41.7f, 26.3f, 43, 24.2f, 44.6f);
        cubicTo(path0, 23.5f, 45.1f, 22.6f, 45.1f, 21.9f, 44.7f);
        lineTo(path0, 21.8f, 44.6f);
        lineTo(path0, 21.2f, 44.2f);
        lineTo(path0, 20.2f, 43.3f);
        cubicTo(path0, 7.8f, 33.3f, 1.4f, 24.7f, 1, 17.3f);
        lineTo(path0, 1, 17);
        lineTo(path0, 1, 16.5f);
        cubicTo(path0, 1, 8.8f, 7.3f, 2.4f, 14.7f, 3);
        cubicTo(path0, 18.5f, 3.3f, 20.8f, 4.8f, 23.2f, 7.7f);
        lineTo(path0, 23.5f, 8.2f);
        lineTo(path0, 23.6f, 8.3f);
        lineTo(path0, 23.7f, 8.2f);
        cubicTo(path0, 26.8f, 4.9f, 29, 3.4f, 32.3f, 3);
        cubicTo(path0, 39.4f, 2.2f, 45.6f, 8.4f, 46, 15.9f);
        closePath(path0);
        // Second subpath: the same plus as in HeartGradientIcon, centered on (36, 28) with 4-unit
        // arms spanning x 26 to 46 and y 18 to 38.
        moveTo(path0, 36, 18);
        cubicTo(path0, 37.1f, 18, 37.9f, 18.8f, 38, 19.9f);
        lineTo(path0, 38, 20);
        lineTo(path0, 38, 26);
        lineTo(path0, 44, 26);
        cubicTo(path0, 45.1f, 26, 46, 26.9f, 46, 28);
        cubicTo(path0, 46, 29.1f, 45.2f, 29.9f, 44.1f, 30);
        lineTo(path0, 44, 30);
        lineTo(path0, 38, 30);
        lineTo(path0, 38, 36);
        cubicTo(path0, 38, 37.1f, 37.1f, 38, 36, 38);
        cubicTo(path0, 34.9f, 38, 34.1f, 37.2f, 34, 36.1f);
        lineTo(path0, 34, 36);
        lineTo(path0, 34, 30);
        lineTo(path0, 28, 30);
        cubicTo(path0, 26.9f, 30, 26, 29.1f, 26, 28);
        cubicTo(path0, 26, 26.9f, 26.8f, 26.1f, 27.9f, 26);
        lineTo(path0, 28, 26);
        lineTo(path0, 34, 26);
        lineTo(path0, 34, 20);
        cubicTo(path0, 34, 18.9f, 34.9f, 18, 36, 18);
        closePath(path0);
        setFillType(path0, Path.FillType.WINDING);
        drawPath(canvas, path0, paint0);

        // These four restores pair with the four saves above and leave the caller's canvas
        // transform as it was.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        recycleForLooper(pool);
    }
}
