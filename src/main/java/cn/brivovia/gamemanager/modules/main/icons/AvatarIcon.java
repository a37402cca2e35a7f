/*
 * Draws a 40 by 40 icon onto the Canvas given as the first draw argument, in four layers. The same
 * round path (radius 20, centred at 20,20) is filled three times: with colors[0] plus the shadow
 * from points[0], with colors[1], and with the gradient in shaders[0]. A white polyline is then
 * stroked under a separate translate. draw indexes points[0] and shaders[0], which prepare fills
 * in. Paints, paths and matrices are obtained against the Looper given as the second argument and
 * released together through recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.ShadowParams;
import cn.elravo.svg.SvgElement;

public class AvatarIcon extends SvgElement {
    public AvatarIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = -1;
        // Indices are fixed by draw: 0 colours the shadowed base fill, 1 the solid fill over it, 2
        // the stroked polyline.
        colors = new int[]{0xFF000000, 0xFFF67B29, 0xFFFFFFFF};
    }

    @Override
    public void draw(Object... args) {
        // The arguments must be a Canvas and then a Looper; other types fail the casts, and fewer
        // than two arguments fail the array access.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // This translate is applied only at concatCanvas further down, so the three circle layers
        // are drawn untranslated and only the polyline is shifted.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, 12.5f, 12.3f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL); // Fill

        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.STROKE); // Stroke
        // paint2 keeps the stroke style of paint1 with width 1; paint8 later copies it and
        // overrides colour, width, cap and join.
        Paint paint2 = copyPaint(looper, paint1);
        setStrokeWidth(paint2, 1f);
        Paint paint3 = copyPaint(looper, paint);
        setPaintColor(paint3, colors[0]);

        Paint paint4 = copyPaint(looper, paint3);
        Path path = obtainPath(looper);
        moveTo(path, 20f, 0f);
        cubicTo(path, 31f, 0f, 40f, 9f, 40f, 20f);
        cubicTo(path, 40f, 31f, 31f, 40f, 20f, 40f);
        cubicTo(path, 9f, 40f, 0f, 31f, 0f, 20f);
        cubicTo(path, 0f, 9f, 9f, 0f, 20f, 0f);
        closePath(path);
        // Only this first layer gets the shadow; paint6 and paint7 are copied from the plain fill
        // paint, so they carry none.
        setShadow(paint4, points[0].radius, points[0].dx, points[0].dy, points[0].color);
        drawPath(canvas, path, paint4);

        Paint paint5 = copyPaint(looper, paint);
        setPaintColor(paint5, colors[1]);

        Paint paint6 = copyPaint(looper, paint5);
        Path path1 = obtainPath(looper);
        moveTo(path1, 20f, 0f);
        cubicTo(path1, 31f, 0f, 40f, 9f, 40f, 20f);
        cubicTo(path1, 40f, 31f, 31f, 40f, 20f, 40f);
        cubicTo(path1, 9f, 40f, 0f, 31f, 0f, 20f);
        cubicTo(path1, 0f, 9f, 9f, 0f, 20f, 0f);
        closePath(path1);
        drawPath(canvas, path1, paint6);

        Paint paint7 = copyPaint(looper, paint);

        Path path2 = obtainPath(looper);
        moveTo(path2, 20f, 0f);
        cubicTo(path2, 31f, 0f, 40f, 9f, 40f, 20f);
        cubicTo(path2, 40f, 31f, 31f, 40f, 20f, 40f);
        cubicTo(path2, 9f, 40f, 0f, 31f, 0f, 20f);
        cubicTo(path2, 0f, 9f, 9f, 0f, 20f, 0f);
        closePath(path2);

        Matrix matrix1 = obtainMatrix(looper);
        // Translate 0 then scale 40 maps the gradient's unit coordinates onto the icon, e.g. end
        // point (1, 0.5) becomes (40, 20), so the ramp runs across the full circle width.
        preTranslate(matrix1, 0, 0);
        preScale(matrix1, 40f, 40f);
        setShaderMatrix(shaders[0], matrix1);
        setPaintShader(paint7, shaders[0]);
        drawPath(canvas, path2, paint7);

        // The save is needed so restoreCanvas undoes the concat of matrix before anything else
        // uses the canvas.
        saveCanvas(canvas);
        Paint paint8 = copyPaint(looper, paint2);
        setPaintColor(paint8, colors[2]);
        setStrokeWidth(paint8, 3f);
        setStrokeCap(paint8, Paint.Cap.ROUND); // StrokeCap
        setStrokeJoin(paint8, Paint.Join.ROUND); // StrokeJoin
        concatCanvas(canvas, matrix);
        Paint paint9 = copyPaint(looper, paint8);
        Path path3 = obtainPath(looper);
        // Coordinates are before the (12.5, 12.3) translate: the start (0, 9.4) lands at (12.5,
        // 21.7) and the end (16.7, 1) lands at (29.2, 13.3), inside the 40-unit circle.
        moveTo(path3, 0f, 9.4f);
        lineTo(path3, 6.4f, 14.9f);
        lineTo(path3, 16.7f, 1f);
        setFillType(path3, Path.FillType.WINDING);
        drawPath(canvas, path3, paint9);
        restoreCanvas(canvas);

        // Runs after the last drawPath, so nothing obtained above for this looper is still needed.
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // A single entry; draw reads it back as radius, dx, dy and color for the first fill layer.
        points = new ShadowParams[]{
                createColorPoint(2f, 0f, 2f, 0x3FF57A29),
        };
        // The gradient is defined in unit space, horizontal at y 0.5 with stops at 0 and 1. Clamp
        // extends the end colours past the ends, and draw scales it by 40.
        shaders = new Shader[]{
                createLinearGradient(0, 0.5f, 1, 0.5f, new int[]{0xFFFF7F2A, 0xFFFF5244}, new float[]{0,1}, Shader.TileMode.CLAMP),

        };
    }
}
