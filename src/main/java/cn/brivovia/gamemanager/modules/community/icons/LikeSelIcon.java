/*
 * Draws a 32 by 32 icon of two filled shapes, a narrow upright bar on the left and a larger
 * outline to its right, both filled with a diagonal two-color gradient. prepare builds that
 * gradient into shaders, and draw reads shaders[0], so draw depends on prepare having run. draw
 * takes the canvas and a looper in params and gets its matrix, paint and path objects through
 * looper-keyed helpers. recycleForLooper is called last, after every draw and restore.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class LikeSelIcon extends SvgElement {

    public LikeSelIcon() {
        this.flags = 0;
        this.width = 32;
        this.height = 32;
        this.minSdk = 0;
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix1 = obtainMatrix(looper);
        // The five translations cancel out: x is -316 + 0 + 0 + 240 + 76 = 0 and y is -699 + 32 +
        // 643 + 0 + 24 = 0, so path coordinates land directly in the 32 by 32 box.
        preTranslate(matrix1, -316.0f, -699.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0.0f, 32.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0.0f, 643.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 240.0f, 0.0f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 76.0f, 24.0f);
        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.FILL);
        // Each of the five saves here is matched by one of the five restores after drawPath, which
        // returns the canvas to the state it was given in.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);
        Paint paint2 = copyPaint(looper, paint1);
        Path path = obtainPath(looper);
        moveTo(path, 7.0f, 9.6f);
        lineTo(path, 7.0f, 30.3f);
        lineTo(path, 6.8f, 30.3f);
        cubicTo(path, 4.5f, 30.3f, 2.6f, 28.4f, 2.5f, 26.0f);
        lineTo(path, 2.5f, 25.8f);
        lineTo(path, 2.5f, 14.0f);
        cubicTo(path, 2.5f, 11.6f, 4.4f, 9.6f, 6.8f, 9.6f);
        lineTo(path, 6.8f, 9.6f);
        lineTo(path, 7.0f, 9.6f);
        closePath(path);
        // The second subpath is in the same path, and both are filled with the winding rule in a
        // single draw.
        moveTo(path, 15.2f, 2.7f);
        cubicTo(path, 16.6f, 1.2f, 18.8f, 1.1f, 20.4f, 2.3f);
        cubicTo(path, 21.6f, 3.3f, 22.1f, 4.7f, 21.7f, 6.5f);
        cubicTo(path, 21.7f, 6.7f, 21.6f, 6.9f, 21.6f, 7.2f);
        cubicTo(path, 21.4f, 7.8f, 21.1f, 8.6f, 20.7f, 9.5f);
        lineTo(path, 20.7f, 9.5f);
        lineTo(path, 20.7f, 9.6f);
        lineTo(path, 24.9f, 9.6f);
        cubicTo(path, 27.6f, 9.6f, 29.8f, 11.8f, 29.9f, 14.5f);
        lineTo(path, 29.9f, 14.5f);
        lineTo(path, 29.9f, 14.8f);
        cubicTo(path, 29.9f, 15.1f, 29.9f, 15.5f, 29.8f, 15.9f);
        lineTo(path, 29.8f, 15.9f);
        lineTo(path, 27.1f, 26.1f);
        cubicTo(path, 26.6f, 28.5f, 24.5f, 30.3f, 22.1f, 30.3f);
        lineTo(path, 22.1f, 30.3f);
        lineTo(path, 10.0f, 30.3f);
        lineTo(path, 10.0f, 8.1f);
        closePath(path);
        // Maps the gradient's unit square onto the icon as (28x + 2, 30y + 1), so the gradient
        // from (0,0) to (1,1) runs from (2,1) to (30,31), corner to corner across the drawing.
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 2.0f, 1.0f);
        preScale(matrix6, 28.0f, 30.0f);
        setShaderMatrix(this.shaders[0], matrix6);
        setPaintShader(paint2, this.shaders[0]);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint2);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // One linear gradient from (0,0) to (1,1) in unit coordinates, stretched by the shader
        // matrix in draw; CLAMP extends the end colors beyond that span.
        this.shaders = new Shader[]{createLinearGradient(0.0f, 0.0f, 1.0f, 1.0f, new int[]{0xffff7f2a, 0xffff5244}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP)};
    }
}
