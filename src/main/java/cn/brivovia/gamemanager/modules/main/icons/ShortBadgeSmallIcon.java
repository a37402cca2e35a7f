/*
 * Fills an 18 by 6 rounded badge shape with the linear gradient from shaders[0]. The fill happens
 * inside five nested translates, each a saveCanvas plus concatCanvas pair, unwound by five
 * restoreCanvas calls. prepare creates the unit-space gradient, which draw scales to the shape
 * through a shader matrix. No colors array is set; the paint's colour comes only from the shader.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ShortBadgeSmallIcon extends SvgElement {
    public ShortBadgeSmallIcon() {
        flags = 0;
        width = 18;
        height = 6;
        minSdk = 0;
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix matrix = obtainMatrix(looper);
        // The offsets cancel: -420 + 152 + 8 + 246 + 14 = 0 and -472 + 216 + 76 + 180 + 0 = 0, so
        // the path is drawn where its coordinates say.
        preTranslate(matrix, -420f, -472f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 152f, 216f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 8f, 76f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 246f, 180f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 14f, 0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL); // Fill
        // Each of the five saves pairs with one restore below; changing one count without the
        // other leaves the canvas state unbalanced.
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
        // The shape spans x 0 to 18 and y 0 to 6, matching the declared size.
        moveTo(path, 3.9f, 0f);
        lineTo(path, 15.6f, 0f);
        cubicTo(path, 16.9f, 0f, 18f, 1.1f, 18f, 2.4f);
        cubicTo(path, 18f, 2.6f, 18f, 2.8f, 17.9f, 3f);
        cubicTo(path, 17.5f, 4.8f, 15.9f, 6f, 14.1f, 6f);
        lineTo(path, 2.4f, 6f);
        cubicTo(path, 1.1f, 6f, 0f, 4.9f, 0f, 3.6f);
        cubicTo(path, 0f, 3.4f, 0f, 3.2f, 0.1f, 3f);
        cubicTo(path, 0.5f, 1.2f, 2.1f, 0f, 3.9f, 0f);
        closePath(path);
        Matrix matrix5 = obtainMatrix(looper);
        // Scale 18 by 7 and then a y shift of -1 map (0, 0.4) to (0, 1.8) and (0.7, 0.6) to (12.6,
        // 3.2).
        preTranslate(matrix5, 0, -1);
        preScale(matrix5, 18f, 7f);
        setShaderMatrix(shaders[0], matrix5);
        setPaintShader(paint1, shaders[0]);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint1);
        // Unwinds the five translates in reverse order.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        // Called only after the final restore, once the looper's paint, path and matrices are no
        // longer used.
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // The ramp runs diagonally in unit space from (0, 0.4) to (0.7, 0.6); clamp extends the
        // end colour beyond it.
        shaders = new Shader[]{
                createLinearGradient(0, 0.4f, 0.7f, 0.6f, new int[]{0xFFFF7F2A, 0xFFFF5244}, new float[]{0,1}, Shader.TileMode.CLAMP),
        };
    }
}
