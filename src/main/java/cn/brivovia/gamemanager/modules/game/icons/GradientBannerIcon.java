/*
 * Draws a 65 by 30 slanted banner filled with a horizontal-leaning orange-to-red linear gradient.
 * prepare builds the single gradient shader in unit coordinates. draw stacks five translations and
 * builds the rounded parallelogram outline. It then stretches the shader onto the banner with a
 * shader matrix, fills the path, restores the canvas five times and calls recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class GradientBannerIcon extends SvgElement {
    public GradientBannerIcon() {
        flags = 0;
        width = 65;
        height = 30;
        minSdk = 0;
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];Looper looper = (Looper) args[1];
        // The offsets cancel out. On x, -54 + 0 + 31 + 23 + 0 = 0, and on y, -2329 + 2118 + 86 +
        // 120 + 5 = 0, so the path's own coordinates land directly on the canvas.
        Matrix matrix = obtainMatrix(looper);preTranslate(matrix, -54.0f, -2329.0f);
        Matrix matrix1 = obtainMatrix(looper);preTranslate(matrix1, 0.0f, 2118.0f);
        Matrix matrix2 = obtainMatrix(looper);preTranslate(matrix2, 31.0f, 86.0f);
        Matrix matrix3 = obtainMatrix(looper);preTranslate(matrix3, 23.0f, 120.0f);
        Matrix matrix4 = obtainMatrix(looper);preTranslate(matrix4, 0.0f, 5.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 0x00000185);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        Paint paint1 = copyPaint(looper, paint);
        Path path = obtainPath(looper);
        // The top edge runs from x 5.8 to 62.7 and the bottom edge from x 2.3 to 59.2. The sides
        // slope, for example from (64.7, 2.3) down to (61.2, 28.3), which gives the slanted look.
        moveTo(path, 5.8f, 0.0f);
        lineTo(path, 62.7f, 0.0f);
        cubicTo(path, 63.8f, 0.0f, 64.7f, 0.9f, 64.7f, 2.0f);
        cubicTo(path, 64.7f, 2.1f, 64.7f, 2.2f, 64.7f, 2.3f);
        lineTo(path, 61.2f, 28.3f);
        cubicTo(path, 61.1f, 29.3f, 60.3f, 30.0f, 59.2f, 30.0f);
        lineTo(path, 2.3f, 30.0f);
        cubicTo(path, 1.2f, 30.0f, 0.3f, 29.1f, 0.3f, 28.0f);
        cubicTo(path, 0.3f, 27.9f, 0.3f, 27.8f, 0.3f, 27.7f);
        lineTo(path, 3.8f, 1.7f);
        cubicTo(path, 3.9f, 0.7f, 4.7f, 0.0f, 5.8f, 0.0f);
        closePath(path);
        // The scale is applied first, then the translation. A unit point (x, y) therefore maps to
        // (65x, 31y - 1). The gradient's start (0, 0.4) lands at (0, 11.4) and its end (0.9, 0.6)
        // lands at (58.5, 17.6).
        Matrix matrix5 = obtainMatrix(looper);preTranslate(matrix5, 0.0f, -1.0f);preScale(matrix5, 65.0f, 31.0f);
        // draw reads shaders[0], which only prepare fills in this class. The shader's matrix is
        // overwritten on every draw.
        setShaderMatrix(shaders[0], matrix5);
        setPaintShader(paint1,shaders[0]);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint1);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        shaders = new Shader[]{
                createLinearGradient(0.0f, 0.4f, 0.9f, 0.6f, new int[]{0xFFFF7F2A, 0xFFFF5244}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP),
        };
    }
}
