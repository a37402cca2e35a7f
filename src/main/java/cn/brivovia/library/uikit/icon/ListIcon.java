/*
 * Draws a 40 by 40 grey outlined rounded rectangle holding three horizontal bars of different
 * lengths, all as one winding-filled path in colors[0]. draw expects a Canvas then a Looper in
 * params. Its transforms are pushed inside three canvas saves and undone by three restores before
 * the pooled objects go back through recycleForLooper.
 */
package cn.brivovia.library.uikit.icon;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ListIcon extends SvgElement {
    public ListIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{0xff919499};
    }

    @Override
    public void draw(Object... params) {
        // params[0] must be the Canvas and params[1] the Looper, or the casts fail with
        // ClassCastException.
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix tmpMatrix;
        Paint tmpPaint;
        Path tmpPath;
        tmpMatrix = obtainMatrix(looper);
        // This translation and the opposite one next cancel when concatenated in turn, so only the
        // content offset moves the path.
        preTranslate(tmpMatrix, -237.000000f, -252.000000f);
        final Matrix offsetMatrix = tmpMatrix;
        tmpMatrix = obtainMatrix(looper);
        preTranslate(tmpMatrix, 237.000000f, 252.000000f);
        final Matrix restoreMatrix = tmpMatrix;
        tmpMatrix = obtainMatrix(looper);
        // Offset of 3, 1.8: the outer frame at x 0.5–33.5, y 0.5–36 lands at 3.5–36.5 by 2.3–37.8
        // inside the 40 by 40 box.
        preTranslate(tmpMatrix, 3.000000f, 1.800000f);
        final Matrix contentMatrix = tmpMatrix;
        tmpPaint = obtainPaint(looper);
        setPaintFlags(tmpPaint, 389);
        setPaintStyle(tmpPaint, Paint.Style.FILL);
        saveCanvas(canvas);
        tmpPaint = copyPaint(looper, tmpPaint);
        // The colour goes onto the copy, and the later copy carries it to the paint drawPath uses.
        setPaintColor(tmpPaint, colors[0]);
        concatCanvas(canvas, offsetMatrix);
        saveCanvas(canvas);
        concatCanvas(canvas, restoreMatrix);
        saveCanvas(canvas);
        concatCanvas(canvas, contentMatrix);
        tmpPaint = copyPaint(looper, tmpPaint);
        tmpPath = obtainPath(looper);
        // Outer frame, clockwise on screen, with corner radius 4.5 (29 to 33.5).
        moveTo(tmpPath, 29.000000f, 0.500000f);
        cubicTo(tmpPath, 31.500000f, 0.500000f, 33.500000f, 2.500000f, 33.500000f, 5.0f);
        lineTo(tmpPath, 33.500000f, 5.0f);
        lineTo(tmpPath, 33.500000f, 31.5f);
        cubicTo(tmpPath, 33.500000f, 34.000000f, 31.500000f, 36.000000f, 29.0f, 36.0f);
        lineTo(tmpPath, 29.0f, 36.0f);
        lineTo(tmpPath, 5.000000f, 36.000000f);
        cubicTo(tmpPath, 2.500000f, 36.000000f, 0.500000f, 34.000000f, 0.500000f, 31.5f);
        lineTo(tmpPath, 0.500000f, 31.5f);
        lineTo(tmpPath, 0.500000f, 5.0f);
        cubicTo(tmpPath, 0.500000f, 2.500000f, 2.500000f, 0.500000f, 5.0f, 0.500000f);
        lineTo(tmpPath, 5.0f, 0.500000f);
        closePath(tmpPath);
        // The inner frame runs counter-clockwise, so under the winding rule its area nets to zero
        // and becomes a hole, leaving a 3-unit border.
        moveTo(tmpPath, 29.000000f, 3.500000f);
        lineTo(tmpPath, 5.000000f, 3.500000f);
        cubicTo(tmpPath, 4.200000f, 3.500000f, 3.500000f, 4.200000f, 3.500000f, 5.0f);
        lineTo(tmpPath, 3.500000f, 5.0f);
        lineTo(tmpPath, 3.500000f, 31.5f);
        cubicTo(tmpPath, 3.500000f, 32.300000f, 4.200000f, 33.000000f, 5.0f, 33.0f);
        lineTo(tmpPath, 5.0f, 33.0f);
        lineTo(tmpPath, 29.000000f, 33.000000f);
        cubicTo(tmpPath, 29.800000f, 33.000000f, 30.500000f, 32.300000f, 30.500000f, 31.5f);
        lineTo(tmpPath, 30.500000f, 31.5f);
        lineTo(tmpPath, 30.500000f, 5.0f);
        cubicTo(tmpPath, 30.500000f, 4.200000f, 29.800000f, 3.500000f, 29.0f, 3.5f);
        lineTo(tmpPath, 29.0f, 3.5f);
        closePath(tmpPath);
        // Bottom bar, clockwise like the outer frame, so it is filled inside the hole: x 6.8–12.3,
        // y 25.5–28.5.
        moveTo(tmpPath, 10.800000f, 25.500000f);
        cubicTo(tmpPath, 11.600000f, 25.500000f, 12.300000f, 26.200000f, 12.300000f, 27.0f);
        cubicTo(tmpPath, 12.300000f, 27.800000f, 11.700000f, 28.400000f, 10.9f, 28.5f);
        lineTo(tmpPath, 10.800000f, 28.500000f);
        lineTo(tmpPath, 8.300000f, 28.500000f);
        cubicTo(tmpPath, 7.400000f, 28.500000f, 6.800000f, 27.800000f, 6.800000f, 27.0f);
        cubicTo(tmpPath, 6.800000f, 26.200000f, 7.300000f, 25.600000f, 8.1f, 25.5f);
        lineTo(tmpPath, 8.3f, 25.5f);
        lineTo(tmpPath, 10.800000f, 25.500000f);
        closePath(tmpPath);
        // Middle bar, the longest: x 6.8–24.8, 3 units tall.
        moveTo(tmpPath, 23.300000f, 17.400000f);
        cubicTo(tmpPath, 24.100000f, 17.400000f, 24.800000f, 18.000000f, 24.8f, 18.9f);
        cubicTo(tmpPath, 24.800000f, 19.700000f, 24.200000f, 20.300000f, 23.4f, 20.4f);
        lineTo(tmpPath, 23.3f, 20.400000f);
        lineTo(tmpPath, 8.300000f, 20.400000f);
        cubicTo(tmpPath, 7.400000f, 20.400000f, 6.800000f, 19.700000f, 6.800000f, 18.9f);
        cubicTo(tmpPath, 6.800000f, 18.100000f, 7.300000f, 17.500000f, 8.1f, 17.4f);
        lineTo(tmpPath, 8.3f, 17.4f);
        lineTo(tmpPath, 23.300000f, 17.400000f);
        closePath(tmpPath);
        // Top bar: x 6.8–17.3. The bars are 3 units tall and start about 8.1 apart (y 9.3, 17.4
        // and 25.5).
        moveTo(tmpPath, 15.800000f, 9.300000f);
        cubicTo(tmpPath, 16.600000f, 9.300000f, 17.300000f, 9.900000f, 17.3f, 10.8f);
        cubicTo(tmpPath, 17.300000f, 11.500000f, 16.700000f, 12.200000f, 15.9f, 12.2f);
        lineTo(tmpPath, 15.8f, 12.300000f);
        lineTo(tmpPath, 8.300000f, 12.300000f);
        cubicTo(tmpPath, 7.400000f, 12.300000f, 6.800000f, 11.600000f, 6.8f, 10.8f);
        cubicTo(tmpPath, 6.800000f, 10.000000f, 7.300000f, 9.300000f, 8.1f, 9.3f);
        lineTo(tmpPath, 8.3f, 9.300000f);
        lineTo(tmpPath, 15.800000f, 9.300000f);
        closePath(tmpPath);
        setFillType(tmpPath, Path.FillType.WINDING);
        drawPath(canvas, tmpPath, tmpPaint);
        // Three restores undo the three saves; keep them paired.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

}
