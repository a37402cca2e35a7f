/*
 * Draws two overlapping slanted bars across a 270 by 226 box, each filled with its own linear
 * gradient from translucent orange to fully transparent. prepare() builds both gradients in unit
 * coordinates. draw() reads shaders[0] and shaders[1], so prepare() must run first. No canvas
 * transform is pushed, so the paths use the box's coordinates directly.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class SlantedBarsGradientIcon extends SvgElement {
    public SlantedBarsGradientIcon() {
        flags = 0;
        width = 270;
        height = 226;
        minSdk = 0;
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix;
        Matrix matrix1;
        Paint paint;
        Paint paint1;
        Path path;

        paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        paint1 = copyPaint(looper, paint);

        path = obtainPath(looper);
        moveTo(path, 115f, 0f);

        lineTo(path, 210.2f, 0f);
        lineTo(path, 100.2f, 226f);
        lineTo(path, 0f, 226f);

        closePath(path);

        setFillType(path, Path.FillType.WINDING);

        // The first bar spans x 0..210.2, so scaling by 211 by 226 maps the gradient start (0.8,0)
        // to (168.8,0) and the end (0.4,0.8) to (84.4,180.8).
        matrix = obtainMatrix(looper);
        preTranslate(matrix, 0, 0f);
        preScale(matrix, 211f, 226f);
        setShaderMatrix(shaders[0], matrix);
        setPaintShader(paint1, shaders[0]);

        drawPath(canvas, path, paint1);

        path = obtainPath(looper);
        moveTo(path, 174.7f, 0f);

        lineTo(path, 270f, 0f);
        lineTo(path, 160f, 226f);
        lineTo(path, 59.8f, 226f);

        closePath(path);

        setFillType(path, Path.FillType.WINDING);

        // The same paint is reused, and its shader is swapped here before the second draw.
        // Translating by 59 and then scaling by 212 maps the start (0.8,0) to (228.6,0).
        matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 59, 0);
        preScale(matrix1, 212f, 226f);
        setShaderMatrix(shaders[1], matrix1);
        setPaintShader(paint1, shaders[1]);

        drawPath(canvas, path, paint1);

        recycleForLooper(looper);
    }

    // Gradients are defined in unit space and scaled to each shape's bounds in draw().
    @Override
    protected void prepare() {
        shaders = new Shader[]{
                createLinearGradient(0.8f, 0f, 0.4f, 0.8f, new int[]{0x44f96432, 0x00dae8f8}, new float[]{0, 1f}, Shader.TileMode.CLAMP),
                createLinearGradient(0.8f, 0f, 0.6f, 0.7f, new int[]{0x44f96432, 0x00dae8f8}, new float[]{0, 1f}, Shader.TileMode.CLAMP),
        };
    }
}
