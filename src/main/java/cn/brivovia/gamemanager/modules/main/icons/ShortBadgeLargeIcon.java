/*
 * Fills a 26 by 8 rounded badge shape with the two-stop linear gradient from shaders[0]. The fill
 * happens under five nested translates, each pushed with saveCanvas plus concatCanvas and popped
 * in reverse by five restoreCanvas calls. prepare creates the gradient in unit space, and draw
 * scales it to the shape through a shader matrix. No colors array is set, because the paint takes
 * its colour only from the shader.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ShortBadgeLargeIcon extends SvgElement {
    public ShortBadgeLargeIcon() {
        flags = 0;
        width = 26;
        height = 8;
        minSdk = 0;
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix matrix = obtainMatrix(looper);
        // The five offsets cancel out: x gives -405 + 152 + 32 + 203 + 18 = 0 and y gives -549 +
        // 216 + 33 + 300 + 0 = 0, so the path lands at its own coordinates.
        preTranslate(matrix, -405f, -549f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 152f, 216f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 32f, 33f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 203f, 300f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 18f, 0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL); // Fill
        // Each save precedes one concat, and the five restores below must stay equal in number to
        // these five saves.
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
        // The shape spans x 0.9 to 25.1 and y 0 to 8, with rounded left and right ends.
        moveTo(path, 6.1f, 0f);
        lineTo(path, 21.9f, 0f);
        cubicTo(path, 23.7f, 0f, 25.1f, 1.4f, 25.1f, 3.2f);
        cubicTo(path, 25.1f, 3.5f, 25.1f, 3.7f, 25f, 4f);
        cubicTo(path, 24.4f, 6.4f, 22.3f, 8f, 19.9f, 8f);
        lineTo(path, 4.1f, 8f);
        cubicTo(path, 2.3f, 8f, 0.9f, 6.6f, 0.9f, 4.8f);
        cubicTo(path, 0.9f, 4.5f, 0.9f, 4.3f, 1f, 4f);
        cubicTo(path, 1.6f, 1.6f, 3.7f, 0f, 6.1f, 0f);
        closePath(path);
        Matrix matrix5 = obtainMatrix(looper);
        // The gradient end points map as (0, 0.4) to (0, 2.6) and (0.7, 0.6) to (18.2, 4.4): scale
        // by 26 and 9, then shift y by -1.
        preTranslate(matrix5, 0, -1);
        preScale(matrix5, 26f, 9f);
        setShaderMatrix(shaders[0], matrix5);
        setPaintShader(paint1, shaders[0]);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint1);
        // This unwinds the five translates in reverse order of the saves.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        // Called after the final restore and draw, once nothing obtained for this looper is still
        // in use.
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // The ramp runs diagonally in unit space from (0, 0.4) to (0.7, 0.6). Clamp holds the last
        // colour over the rest of the shape past x 0.7.
        shaders = new Shader[]{
                createLinearGradient(0, 0.4f, 0.7f, 0.6f, new int[]{0xFFFF7F2A, 0xFFFF5244}, new float[]{0,1}, Shader.TileMode.CLAMP),
        };
    }
}
