/*
 * Draws a 40 by 40 glyph from two filled, clockwise contours. One is a narrow rounded strip on the
 * left; the other is a larger shape with a raised top and a slanted right edge, separated from the
 * strip by a gap. The fill comes from a shader stretched over the glyph's bounds rather than from
 * a paint colour. draw expects a Canvas then a Looper and balances its two saves with two
 * restores.
 */
package cn.brivovia.library.uikit.icon;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class DocumentIcon extends SvgElement {
    public DocumentIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix tmpMatrix;
        Paint tmpPaint;
        Path tmpPath;
        tmpMatrix = obtainMatrix(looper);
        // Cancels against the opposite translation next, leaving path coordinates unmoved.
        preTranslate(tmpMatrix, -169.000000f, -252.000000f);
        final Matrix offsetMatrix = tmpMatrix;
        tmpMatrix = obtainMatrix(looper);
        preTranslate(tmpMatrix, 169.000000f, 252.000000f);
        final Matrix restoreMatrix = tmpMatrix;
        tmpPaint = obtainPaint(looper);
        setPaintFlags(tmpPaint, 389);
        setPaintStyle(tmpPaint, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, offsetMatrix);
        saveCanvas(canvas);
        concatCanvas(canvas, restoreMatrix);
        tmpPaint = copyPaint(looper, tmpPaint);
        tmpPath = obtainPath(looper);
        // Left strip: x 3.1–8.8, y 12–37.8, rounded on its left corners.
        moveTo(tmpPath, 8.800000f, 12.000000f);
        lineTo(tmpPath, 8.800000f, 37.800000f);
        lineTo(tmpPath, 8.500000f, 37.800000f);
        cubicTo(tmpPath, 5.600000f, 37.800000f, 3.200000f, 35.400000f, 3.100000f, 32.5f);
        lineTo(tmpPath, 3.100000f, 32.3f);
        lineTo(tmpPath, 3.100000f, 17.5f);
        cubicTo(tmpPath, 3.100000f, 14.500000f, 5.500000f, 12.000000f, 8.5f, 12.0f);
        lineTo(tmpPath, 8.5f, 12.0f);
        lineTo(tmpPath, 8.8f, 12.000000f);
        closePath(tmpPath);
        // Main shape: the top curve reaches toward y 1.4 through a control point, and the right
        // edge slants from x 37.4 in to 33.8. The bottom sits at y 37.8 and the left edge at x
        // 12.5, leaving a 3.7-unit gap after the strip.
        moveTo(tmpPath, 19.000000f, 3.300000f);
        cubicTo(tmpPath, 20.700000f, 1.600000f, 23.600000f, 1.400000f, 25.4f, 2.900000f);
        cubicTo(tmpPath, 27.000000f, 4.100000f, 27.600000f, 5.9f, 27.2f, 8.1f);
        cubicTo(tmpPath, 27.1f, 8.400000f, 27.000000f, 8.7f, 26.9f, 9.0f);
        cubicTo(tmpPath, 26.7f, 9.800000f, 26.3f, 10.800000f, 25.9f, 11.9f);
        lineTo(tmpPath, 25.9f, 11.9f);
        lineTo(tmpPath, 25.9f, 12.000000f);
        lineTo(tmpPath, 31.100000f, 12.000000f);
        cubicTo(tmpPath, 34.500000f, 12.000000f, 37.2f, 14.7f, 37.4f, 18.2f);
        lineTo(tmpPath, 37.4f, 18.2f);
        lineTo(tmpPath, 37.4f, 18.4f);
        cubicTo(tmpPath, 37.400000f, 18.900000f, 37.3f, 19.3f, 37.2f, 19.9f);
        lineTo(tmpPath, 37.2f, 19.9f);
        lineTo(tmpPath, 33.8f, 32.7f);
        cubicTo(tmpPath, 33.2f, 35.7f, 30.7f, 37.8f, 27.7f, 37.8f);
        lineTo(tmpPath, 27.7f, 37.8f);
        lineTo(tmpPath, 12.5f, 37.8f);
        lineTo(tmpPath, 12.5f, 10.200000f);
        closePath(tmpPath);
        tmpMatrix = obtainMatrix(looper);
        // Pre-concatenation applies the scale before the translation, so a shader unit-square
        // point (u,v) lands at (3+35u, 1+37v). (0,0) goes to (3,1) and (1,1) to (38,38), covering
        // both contours.
        preTranslate(tmpMatrix, 3.000000f, 1.000000f);
        preScale(tmpMatrix, 35.000000f, 37.000000f);
        final Matrix shaderMatrix = tmpMatrix;
        setShaderMatrix(shaders[0], shaderMatrix);
        setPaintShader(tmpPaint, shaders[0]);
        // Both contours run the same way, so the winding rule fills each one and neither cuts into
        // the other.
        setFillType(tmpPath, Path.FillType.WINDING);
        drawPath(canvas, tmpPath, tmpPaint);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        shaders = new Shader[]{};
    }

}
