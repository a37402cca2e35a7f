/*
 * Draws a 40 by 40 grey glyph as one winding-filled path: a clockwise outer contour and two
 * counter-clockwise cutouts, which leave an outline split by a vertical bar. draw expects a Canvas
 * then a Looper in params. It wraps its transforms in two canvas saves undone by two restores and
 * hands pooled objects back through recycleForLooper.
 */
package cn.brivovia.library.uikit.icon;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ShoppingBagIcon extends SvgElement {
    public ShoppingBagIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{0xff919499};
    }

    @Override
    public void draw(Object... params) {
        // The casts assume the Canvas comes first and the Looper second in params.
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix tmpMatrix;
        Paint tmpPaint;
        Path tmpPath;
        tmpMatrix = obtainMatrix(looper);
        // Opposite to the next translation, so the two add no net offset and path coordinates are
        // used as written.
        preTranslate(tmpMatrix, -98.000000f, -252.000000f);
        final Matrix offsetMatrix = tmpMatrix;
        tmpMatrix = obtainMatrix(looper);
        preTranslate(tmpMatrix, 98.000000f, 252.000000f);
        final Matrix restoreMatrix = tmpMatrix;
        tmpPaint = obtainPaint(looper);
        setPaintFlags(tmpPaint, 389);
        setPaintStyle(tmpPaint, Paint.Style.FILL);
        saveCanvas(canvas);
        tmpPaint = copyPaint(looper, tmpPaint);
        // The colour is set on a copy, and the following copy passes it on to the paint used by
        // drawPath.
        setPaintColor(tmpPaint, colors[0]);
        concatCanvas(canvas, offsetMatrix);
        saveCanvas(canvas);
        concatCanvas(canvas, restoreMatrix);
        tmpPaint = copyPaint(looper, tmpPaint);
        tmpPath = obtainPath(looper);
        // Outer contour, clockwise on screen. It goes over the raised top, whose control point
        // reaches y 1.8, down to x 25.4, and right to 31.1. It then runs down the slanted right
        // edge to 33.5, along the bottom at 37.5, and up the left side at x 3.4.
        moveTo(tmpPath, 19.200000f, 3.500000f);
        cubicTo(tmpPath, 20.800000f, 1.900000f, 23.500000f, 1.800000f, 25.200000f, 3.100000f);
        cubicTo(tmpPath, 26.700000f, 4.300000f, 27.300000f, 5.900000f, 26.900000f, 8.0f);
        cubicTo(tmpPath, 26.800000f, 8.300000f, 26.700000f, 8.600000f, 26.6f, 8.9f);
        cubicTo(tmpPath, 26.400000f, 9.800000f, 26.000000f, 10.900000f, 25.4f, 12.2f);
        lineTo(tmpPath, 25.4f, 12.2f);
        lineTo(tmpPath, 25.4f, 12.3f);
        lineTo(tmpPath, 31.100000f, 12.3f);
        cubicTo(tmpPath, 34.300000f, 12.300000f, 36.900000f, 14.900000f, 37.1f, 18.2f);
        lineTo(tmpPath, 37.1f, 18.2f);
        lineTo(tmpPath, 37.1f, 18.4f);
        cubicTo(tmpPath, 37.100000f, 18.900000f, 37.000000f, 19.300000f, 36.9f, 19.8f);
        lineTo(tmpPath, 36.9f, 19.8f);
        lineTo(tmpPath, 33.500000f, 32.6f);
        cubicTo(tmpPath, 32.900000f, 35.500000f, 30.500000f, 37.500000f, 27.7f, 37.5f);
        lineTo(tmpPath, 27.7f, 37.5f);
        lineTo(tmpPath, 8.500000f, 37.5f);
        cubicTo(tmpPath, 5.700000f, 37.500000f, 3.400000f, 35.100000f, 3.400000f, 32.3f);
        lineTo(tmpPath, 3.400000f, 32.3f);
        lineTo(tmpPath, 3.400000f, 17.5f);
        cubicTo(tmpPath, 3.400000f, 14.600000f, 5.700000f, 12.300000f, 8.500000f, 12.3f);
        lineTo(tmpPath, 8.500000f, 12.3f);
        lineTo(tmpPath, 10.900000f, 12.300000f);
        closePath(tmpPath);
        // Left cutout, counter-clockwise, at x 6.6–9.3, y 15.4–34.4. The winding rule nets it to
        // zero, so it stays empty and leaves a 3.2-unit left border.
        moveTo(tmpPath, 9.3f, 15.4f);
        lineTo(tmpPath, 8.500000f, 15.400000f);
        cubicTo(tmpPath, 7.500000f, 15.400000f, 6.600000f, 16.300000f, 6.600000f, 17.5f);
        lineTo(tmpPath, 6.600000f, 17.5f);
        lineTo(tmpPath, 6.600000f, 32.3f);
        cubicTo(tmpPath, 6.600000f, 33.400000f, 7.500000f, 34.400000f, 8.5f, 34.4f);
        lineTo(tmpPath, 8.5f, 34.4f);
        lineTo(tmpPath, 9.3f, 34.4f);
        lineTo(tmpPath, 9.3f, 15.4f);
        closePath(tmpPath);
        // Right cutout, also counter-clockwise, follows the outer shape about 3 units in. Its left
        // edge at x 12.4 and the first cutout's right edge at 9.3 leave a 3.1-unit filled bar
        // between them.
        moveTo(tmpPath, 23.200000f, 5.500000f);
        cubicTo(tmpPath, 22.700000f, 5.200000f, 21.900000f, 5.300000f, 21.500000f, 5.7f);
        lineTo(tmpPath, 21.500000f, 5.7f);
        lineTo(tmpPath, 12.4f, 15.3f);
        lineTo(tmpPath, 12.4f, 34.4f);
        lineTo(tmpPath, 27.7f, 34.4f);
        cubicTo(tmpPath, 28.9f, 34.4f, 30.1f, 33.500000f, 30.4f, 32.1f);
        lineTo(tmpPath, 30.500000f, 31.9f);
        lineTo(tmpPath, 33.900000f, 19.1f);
        cubicTo(tmpPath, 33.900000f, 18.900000f, 34.000000f, 18.700000f, 34.0f, 18.4f);
        cubicTo(tmpPath, 34.000000f, 16.8f, 32.700000f, 15.4f, 31.1f, 15.4f);
        lineTo(tmpPath, 31.1f, 15.4f);
        lineTo(tmpPath, 24.000000f, 15.400000f);
        cubicTo(tmpPath, 23.700000f, 15.400000f, 23.4f, 15.3f, 23.2f, 15.2f);
        cubicTo(tmpPath, 22.000000f, 14.8f, 21.500000f, 13.5f, 22.0f, 12.4f);
        cubicTo(tmpPath, 22.800000f, 10.500000f, 23.300000f, 9.1f, 23.700000f, 8.0f);
        cubicTo(tmpPath, 23.700000f, 7.8f, 23.800000f, 7.6f, 23.8f, 7.4f);
        cubicTo(tmpPath, 24.000000f, 6.4f, 23.900000f, 6.0f, 23.3f, 5.6f);
        lineTo(tmpPath, 23.3f, 5.6f);
        closePath(tmpPath);
        setFillType(tmpPath, Path.FillType.WINDING);
        drawPath(canvas, tmpPath, tmpPaint);
        // Two restores for the two saves.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

}
