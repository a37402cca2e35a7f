/*
 * Fills a 24 by 8 rounded badge shape with the linear gradient from shaders[0]. The fill happens
 * under five nested translates pushed with saveCanvas plus concatCanvas and popped by five
 * matching restoreCanvas calls. prepare builds the gradient in unit space, and draw stretches it
 * to the shape with a shader matrix. No colors array is set; the shader alone supplies the colour.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ShortBadgeMediumIcon extends SvgElement {
    public ShortBadgeMediumIcon() {
        flags = 0;
        width = 24;
        height = 8;
        minSdk = 0;
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix matrix = obtainMatrix(looper);
        // The offsets sum to zero on both axes: -406 + 152 + 32 + 203 + 19 = 0 and -549 + 216 + 33
        // + 300 + 0 = 0, so the path is drawn at its own coordinates.
        preTranslate(matrix, -406f, -549f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 152f, 216f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 32f, 33f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 203f, 300f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 19f, 0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // Five saves, each followed by a concat; the restore count below must match.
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
        // The shape fills x 0 to 24 and y 0 to 8, the full declared size, with rounded ends.
        moveTo(path, 5.2f, 0f);
        lineTo(path, 20.8f, 0f);
        cubicTo(path, 22.6f, 0f, 24f, 1.4f, 24f, 3.2f);
        cubicTo(path, 24f, 3.5f, 24f, 3.7f, 23.9f, 4f);
        cubicTo(path, 23.3f, 6.4f, 21.2f, 8f, 18.8f, 8f);
        lineTo(path, 3.2f, 8f);
        cubicTo(path, 1.4f, 8f, 0f, 6.6f, 0f, 4.8f);
        cubicTo(path, 0f, 4.5f, 0f, 4.3f, 0.1f, 4f);
        cubicTo(path, 0.7f, 1.6f, 2.8f, 0f, 5.2f, 0f);
        closePath(path);
        Matrix matrix5 = obtainMatrix(looper);
        // With no offset and a 24 by 8 scale, (0, 0.4) maps to (0, 3.2) and (0.7, 0.6) to (16.8,
        // 4.8).
        preTranslate(matrix5, 0, 0);
        preScale(matrix5, 24f, 8f);
        setShaderMatrix(shaders[0], matrix5);
        setPaintShader(paint1, shaders[0]);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint1);
        // Pops the five translates in reverse order.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        // Runs last, after the path is drawn and the canvas is restored.
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // The ramp runs diagonally in unit space from (0, 0.4) to (0.7, 0.6); clamp repeats the
        // end colour beyond x 0.7.
        shaders = new Shader[]{
                createLinearGradient(0, 0.4f, 0.7f, 0.6f, new int[]{0xFFFF7F2A, 0xFFFF5244}, new float[]{0,1}, Shader.TileMode.CLAMP),
        };
    }
}
