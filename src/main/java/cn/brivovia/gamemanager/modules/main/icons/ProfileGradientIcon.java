/*
 * Draws a 48 by 48 round badge: a disc filled with a diagonal orange-to-red gradient, with a white
 * shape drawn over it. prepare() builds the gradient once in unit coordinates and stores it in
 * shaders. draw() reads shaders[0], so prepare() must have run before the first draw. draw applies
 * four nested translations, each with a save, and draws the gradient disc first so the white shape
 * lies above it. Four restores undo the saves before recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ProfileGradientIcon extends SvgElement {
    // Gradient is defined in unit space and scaled to the circle's bounds in draw().
    @Override
    protected void prepare() {
        // The gradient runs from (0,0) to (1,1) with stops at 0 and 1; CLAMP repeats the end
        // colours past those points.
        shaders = new Shader[]{
                createLinearGradient(0f, 0f, 1f, 1f, new int[]{0xffff7f2a, 0xffff5244}, new float[]{0, 1f}, Shader.TileMode.CLAMP),
        };
    }

    public ProfileGradientIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        // colors holds only the white of the inner shape; the disc takes its colour from the
        // shader.
        colors = new int[]{0xffffffff};
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix;
        Matrix matrix1;
        Matrix matrix2;
        Matrix matrix3;
        Matrix matrix4;
        Paint paint;
        Paint paint1;
        Paint paint2;
        Path path;

        // The net offset is zero: x is -292+32+0+260 = 0 and y is -1397+1089+70+238 = 0.
        matrix = obtainMatrix(looper);
        preTranslate(matrix, -292, -1397);
        matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 32, 1089);
        matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0, 70);
        matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 260, 238);

        paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        paint1 = copyPaint(looper, paint);

        path = obtainPath(looper);
        // Disc contour: radius 24 centred on (24,24), filling the full 48 by 48 box.
        moveTo(path, 24f, 0f);

        cubicTo(path, 37.3f, 0f, 48f, 10.7f, 48f, 24f);
        cubicTo(path, 48f, 37.3f, 37.3f, 48f, 24f, 48f);
        cubicTo(path, 10.7f, 48f, 0f, 37.3f, 0f, 24f);
        cubicTo(path, 0f, 10.7f, 10.7f, 0f, 24f, 0f);

        closePath(path);

        matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 0, 0f);
        // Scaling by 48 stretches the unit gradient to the disc's bounds. Unit point (1,1) becomes
        // (48,48), so the start colour sits at the top-left corner and the end colour at the
        // bottom-right.
        preScale(matrix4, 48f, 48f);
        setShaderMatrix(shaders[0], matrix4);
        setPaintShader(paint1, shaders[0]);

        drawPath(canvas, path, paint1);
        // paint2 is copied from the base paint, not from paint1, which now holds the gradient
        // shader.
        paint2 = copyPaint(looper, paint);
        setPaintColor(paint2, colors[0]);

        path = obtainPath(looper);
        moveTo(path, 25.9f, 19f);

        cubicTo(path, 30.9f, 19f, 33.7f, 19.1f, 34.4f, 19.1f);
        cubicTo(path, 34.6f, 19.2f, 34.7f, 19.2f, 34.8f, 19.2f);
        cubicTo(path, 36.8f, 19.5f, 38.2f, 21.4f, 38f, 23.4f);
        cubicTo(path, 37.8f, 24.9f, 37.5f, 26.2f, 37.3f, 27.3f);
        cubicTo(path, 36.7f, 29.5f, 35.3f, 33.8f, 34.7f, 35f);
        cubicTo(path, 34.4f, 35.6f, 33.9f, 36.3f, 33.1f, 37f);
        cubicTo(path, 32.4f, 37.6f, 31.5f, 38f, 30.5f, 38f);
        lineTo(path, 14.1f, 38f);
        cubicTo(path, 12.9f, 38f, 12f, 37.1f, 12f, 35.9f);
        lineTo(path, 12f, 22.3f);
        cubicTo(path, 12f, 21.4f, 12.7f, 20.8f, 13.6f, 20.3f);
        cubicTo(path, 14.4f, 19.8f, 16.7f, 17.3f, 16.9f, 13f);
        cubicTo(path, 16.9f, 13f, 16.9f, 13f, 16.9f, 13f);
        lineTo(path, 16.9f, 12.8f);
        cubicTo(path, 16.9f, 9.6f, 18.4f, 7.6f, 21.4f, 8.1f);
        cubicTo(path, 24.2f, 8.6f, 25.7f, 11.1f, 25.7f, 14.8f);
        cubicTo(path, 25.7f, 15.8f, 25.5f, 16.9f, 25.2f, 18.1f);
        cubicTo(path, 25.1f, 18.8f, 25.2f, 19f, 25.9f, 19f);

        closePath(path);
        // Second contour, inside the first. Under the nonzero winding rule set below, it leaves a
        // gap only where its direction runs opposite to the outer contour.
        moveTo(path, 30.5f, 35.5f);

        cubicTo(path, 30.8f, 35.5f, 31.2f, 35.3f, 31.4f, 35.1f);
        cubicTo(path, 31.9f, 34.6f, 32.3f, 34.2f, 32.4f, 33.9f);
        cubicTo(path, 32.9f, 32.9f, 34.3f, 28.8f, 34.8f, 26.7f);
        cubicTo(path, 35.1f, 25.7f, 35.3f, 24.5f, 35.5f, 23.1f);
        cubicTo(path, 35.5f, 22.4f, 35.1f, 21.8f, 34.4f, 21.7f);
        cubicTo(path, 34.3f, 21.7f, 34.3f, 21.7f, 34.2f, 21.7f);
        cubicTo(path, 33.6f, 21.6f, 30.8f, 21.6f, 25.9f, 21.5f);
        cubicTo(path, 23.6f, 21.5f, 22.4f, 20f, 22.7f, 17.6f);
        cubicTo(path, 22.7f, 17.6f, 22.7f, 17.5f, 22.7f, 17.4f);
        cubicTo(path, 23f, 16.4f, 23.1f, 15.6f, 23.1f, 14.8f);
        cubicTo(path, 23.1f, 12.2f, 22.4f, 10.8f, 21f, 10.6f);
        cubicTo(path, 19.9f, 10.4f, 19.5f, 11f, 19.4f, 12.7f);
        lineTo(path, 19.5f, 13.1f);
        cubicTo(path, 19.5f, 13.2f, 19.4f, 13.3f, 19.4f, 13.4f);
        cubicTo(path, 19.2f, 18.6f, 16.6f, 21.7f, 14.5f, 22.6f);
        lineTo(path, 14.5f, 22.6f);
        lineTo(path, 14.5f, 35.5f);
        lineTo(path, 30.5f, 35.5f);

        closePath(path);

        setFillType(path, Path.FillType.WINDING);

        drawPath(canvas, path, paint2);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
