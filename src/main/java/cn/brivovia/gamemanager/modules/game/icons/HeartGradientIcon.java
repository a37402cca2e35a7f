/*
 * Draws a 48 by 48 heart-shaped outline with a plus sign at its lower right, filled with a
 * two-stop linear gradient instead of a flat color; no colors array is set. prepare builds the
 * gradient into shaders, and each draw call fits that gradient to the shape's box. Both outlines
 * go into one path, which is drawn once with one paint.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class HeartGradientIcon extends SvgElement {
    public HeartGradientIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
    }

    @Override
    public void draw(Object... args) {
        // args must hold a Canvas and then a Looper, or the index or cast throws.
        Canvas canvas = (Canvas) args[0];
        Looper pool = (Looper) args[1];

        Matrix matrix0 = obtainMatrix(pool);
        // The x offsets -44, 0, 16 and 28 and the y offsets -1316, 1305, 0 and 11 each sum to 0,
        // so the nested translations cancel.
        preTranslate(matrix0, -44, -1316);
        Matrix matrix1 = obtainMatrix(pool);
        preTranslate(matrix1, 0, 1305);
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
        Path path0 = obtainPath(pool);
        // First subpath: the heart, starting on the right lobe at (46, 15.9). The outline steps
        // inward through (40, 24), the arc over (36, 16), and (28, 24) to (28, 32), which leaves a
        // gap of about 2 units above and left of the plus. It then runs round the bottom point
        // near (22.6, 45) and both lobes, which peak near y 3 either side of the dip at (23.6,
        // 8.3).
        moveTo(path0, 46, 15.9f);
        lineTo(path0, 46, 16.2f);
        cubicTo(path0, 46, 16.4f, 46, 16.7f, 46, 17.1f);
        cubicTo(path0, 45.9f, 19.3f, 44.8f, 21.6f, 42.9f, 24);
        lineTo(path0, 40, 24);
        lineTo(path0, 40, 20);
        cubicTo(path0, 40, 17.8f, 38.2f, 16, 36, 16);
        cubicTo(path0, 33.9f, 16, 32.1f, 17.7f, 32, 19.8f);
        lineTo(path0, 32, 20);
        lineTo(path0, 32, 24);
        lineTo(path0, 28, 24);
        cubicTo(path0, 25.8f, 24, 24, 25.8f, 24, 28);
        cubicTo(path0, 24, 30.1f, 25.7f, 31.9f, 27.8f, 32);
        lineTo(path0, 28, 32);
        lineTo(path0, 32, 32);
        lineTo(path0, 32, 38.2f);
        cubicTo(path0, 31.9f, 38.3f, 31.8f, 38.4f, 31.7f, 38.5f);
        cubicTo(path0, 31.3f, 38.9f, 30.9f, 39.3f, 30.4f, 39.6f);
        cubicTo(path0, 30.4f, 39.7f, 30.3f, 39.8f, 30.2f, 39.8f);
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
        // Second subpath: a plus centered on (36, 28) with rounded ends and arms 4 units wide,
        // reaching x 26 to 46 and y 18 to 38.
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
        Matrix mx0 = obtainMatrix(pool);
        preTranslate(mx0, 1, 2);
        // Translating and then scaling maps a unit point (u, v) to (1 + 46u, 2 + 44v), which
        // covers the heart's box. The gradient's ends (0, 0.1) and (1, 0.9) land at (1, 6.4) and
        // (47, 41.6), so the color runs from upper left to lower right.
        preScale(mx0, 46, 44);
        // shaders[0] is a field that every draw call uses, so its matrix is set again here each
        // time before the paint takes the shader.
        setShaderMatrix(shaders[0], mx0);
        setPaintShader(paint0, shaders[0]);
        setFillType(path0, Path.FillType.WINDING);
        drawPath(canvas, path0, paint0);

        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        recycleForLooper(pool);
    }

    @Override
    protected void prepare() {
        // The gradient is given in unit coordinates and is only placed on the path by the shader
        // matrix set in draw. CLAMP keeps the first and last colors outside the two stops.
        shaders = new Shader[]{
                createLinearGradient(0, 0.1f, 1, 0.9f,
                        new int[]{0xffff7f2a, 0xffff5244},
                        new float[]{0, 1},
                        Shader.TileMode.CLAMP),
        };
    }
}
