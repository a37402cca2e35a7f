/*
 * Draws a 92 by 92 disc filled with a diagonal gradient, then a white glyph offset into it. Three
 * translations that cancel out place the disc at the origin. A fourth save then adds matrix3's
 * (22, 26) offset for the glyph alone, and four restores unwind everything before recycleForLooper
 * runs. The gradient is shaders[0], which prepare builds and draw scales to the disc, so prepare
 * must have filled shaders before draw reads it.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class GradientCircleIcon2 extends SvgElement {

    /**
     * colors holds only the glyph's white; the disc's color comes from the shader.
     */
    public GradientCircleIcon2() {
        this.flags = 0;
        this.width = 92;
        this.height = 92;
        this.minSdk = 0;
        this.colors = new int[]{
            0xffffffff
        };
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix = obtainMatrix(looper);
        // With the next two translations the sum is (-578+16+562, -2320+2308+12) = (0, 0), which
        // places the disc at the canvas origin.
        preTranslate(matrix, -578f, -2320f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 16.0f, 2308.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 562.0f, 12.0f);
        // Built now but concatenated only after the disc is drawn, so it moves only the glyph.
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 22.0f, 26.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        Paint stylePaint = copyPaint(looper, paint);
        Path circlePath = obtainPath(looper);
        // A disc of radius 46 centred at (46, 46); the control offset 25.4 is about 0.55 of the
        // radius.
        moveTo(circlePath, 46.0f, 0);
        cubicTo(circlePath, 71.4f, 0, 92.0f, 20.6f, 92.0f, 46.0f);
        cubicTo(circlePath, 92.0f, 71.4f, 71.4f, 92.0f, 46.0f, 92.0f);
        cubicTo(circlePath, 20.6f, 92.0f, 0.0f, 71.4f, 0.0f, 46.0f);
        cubicTo(circlePath, 0.0f, 20.6f, 20.6f, 0.0f, 46.0f, 0.0f);
        closePath(circlePath);
        // Scales the unit-space gradient from (0, 0) to (1, 1) onto the disc's diagonal from (0,
        // 0) to (92, 92).
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 0.0f, 0.0f);
        preScale(matrix4, 92.0f, 92.0f);
        setShaderMatrix(shaders[0], matrix4);
        setPaintShader(stylePaint, shaders[0]);
        drawPath(canvas, circlePath, stylePaint);
        // This fourth save pairs with one of the four restores below and scopes matrix3 to the
        // glyph.
        saveCanvas(canvas);
        stylePaint = copyPaint(looper, paint);
        setPaintColor(stylePaint, colors[0]);
        concatCanvas(canvas, matrix3);
        stylePaint = copyPaint(looper, stylePaint);
        Path iconPath = obtainPath(looper);
        // The outer glyph outline is a rounded box 42.9 wide and 40 tall, with a tab out to x 52.2
        // between y 11 and 29; after matrix3 it covers x 22 to 74.2 and y 26 to 66 of the disc.
        moveTo(iconPath, 36.9f, 0);
        cubicTo(iconPath, 40.2f, 0, 42.9f, 2.7f, 42.9f, 6.0f);
        lineTo(iconPath, 42.9f, 15.7f);
        lineTo(iconPath, 49.0f, 11.4f);
        cubicTo(iconPath, 49.9f, 10.7f, 51.2f, 11.0f, 51.8f, 11.9f);
        cubicTo(iconPath, 52.0f, 12.2f, 52.2f, 12.6f, 52.2f, 13.0f);
        lineTo(iconPath, 52.2f, 27.0f);
        cubicTo(iconPath, 52.2f, 28.1f, 51.3f, 29.0f, 50.2f, 29.0f);
        cubicTo(iconPath, 49.8f, 29.0f, 49.3f, 28.9f, 49.0f, 28.6f);
        lineTo(iconPath, 42.9f, 24.3f);
        lineTo(iconPath, 42.9f, 34.0f);
        cubicTo(iconPath, 42.9f, 37.3f, 40.2f, 40.0f, 36.9f, 40.0f);
        lineTo(iconPath, 6.0f, 40.0f);
        cubicTo(iconPath, 2.7f, 40.0f, 0.0f, 37.3f, 0.0f, 34.0f);
        lineTo(iconPath, 0.0f, 6.0f);
        cubicTo(iconPath, 0.0f, 2.7f, 2.7f, 0.0f, 6.0f, 0);
        lineTo(iconPath, 36.9f, 0);
        closePath(iconPath);
        // This inner subpath turns the opposite way to the outer one (shoelace sums of opposite
        // sign). Under the WINDING rule its winding numbers cancel to zero, so the gradient shows
        // through it.
        moveTo(iconPath, 16.1f, 14.2f);
        lineTo(iconPath, 16.1f, 25.9f);
        cubicTo(iconPath, 16.1f, 27.0f, 17.0f, 27.9f, 18.1f, 27.9f);
        cubicTo(iconPath, 18.4f, 27.9f, 18.8f, 27.8f, 19.1f, 27.6f);
        lineTo(iconPath, 29.2f, 21.8f);
        cubicTo(iconPath, 30.1f, 21.2f, 30.5f, 20.0f, 29.9f, 19.0f);
        cubicTo(iconPath, 29.7f, 18.7f, 29.5f, 18.5f, 29.2f, 18.3f);
        lineTo(iconPath, 19.1f, 12.4f);
        cubicTo(iconPath, 18.1f, 11.9f, 16.9f, 12.2f, 16.4f, 13.2f);
        cubicTo(iconPath, 16.2f, 13.5f, 16.1f, 13.8f, 16.1f, 14.2f);
        closePath(iconPath);
        setFillType(iconPath, Path.FillType.WINDING);
        drawPath(canvas, iconPath, stylePaint);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // The endpoints (0, 0) and (1, 1) are unit coordinates; CLAMP extends the end colors
        // beyond them.
        this.shaders = new Shader[]{
            createLinearGradient(0.0f, 0.0f, 1.0f, 1.0f, new int[]{
                    0xffff7f2a,
                    0xffff5244
            }, new float[]{
                    0.0f,
                    1.0f
            }, Shader.TileMode.CLAMP)
        };
    }
}
