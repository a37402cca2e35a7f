package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class RoundedButtonBackground extends SvgElement {

    public RoundedButtonBackground() {
        flags = 0;
        width = 364;
        height = 146;
        minSdk = 0;
    }

    @Override
    public void draw(Object... objs) {
        Canvas canvas = (Canvas) objs[0];
        Looper looper = (Looper) objs[1];
        Matrix xform0 = obtainMatrix(looper);
        // The two translations cancel (-334 + 334, -892 + 892), so both paths draw in their own
        // coordinates.
        preTranslate(xform0, -334f, -892f);
        Matrix xform1 = obtainMatrix(looper);
        preTranslate(xform1, 334f, 892f);

        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, xform0);
        saveCanvas(canvas);
        concatCanvas(canvas, xform1);
        Paint paint1 = copyPaint(looper, paint0);
        Path path0 = obtainPath(looper);
        // The outline is 364 by 138 with corners of radius 8. A point between x 311 and 327 has a
        // tip reaching about y 145.5, the only part below 138.
        moveTo(path0, 327f, 139.2f);
        lineTo(path0, 321.8f, 144.3f);
        cubicTo(path0, 320.3f, 145.9f, 317.7f, 145.9f, 316.2f, 144.3f);
        lineTo(path0, 311f, 139.2f);
        cubicTo(path0, 310.3f, 138.4f, 309.3f, 138f, 308.2f, 138f);
        lineTo(path0, 8f, 138f);
        cubicTo(path0, 3.6f, 138f, 0f, 134.4f, 0f, 130f);
        lineTo(path0, 0f, 8f);
        cubicTo(path0, 0f, 3.6f, 3.6f, 0f, 8f, 0f);
        lineTo(path0, 356f, 0f);
        cubicTo(path0, 360.4f, 0f, 364f, 3.6f, 364f, 8f);
        lineTo(path0, 364f, 130f);
        cubicTo(path0, 364f, 134.4f, 360.4f, 138f, 356f, 138f);
        lineTo(path0, 329.8f, 138f);
        cubicTo(path0, 328.7f, 138f, 327.7f, 138.4f, 327f, 139.2f);
        closePath(path0);
        // Maps the gradient's unit square onto the shape: a point (u, v) goes to (365u - 1, 147v -
        // 1). So the endpoints of shaders[0], (0, 0.4) and (1, 0.6), land at (-1, 57.8) and (364,
        // 87.2).
        Matrix matrix0 = obtainMatrix(looper);
        preTranslate(matrix0, -1f, -1f);
        preScale(matrix0, 365f, 147f);
        setShaderMatrix(shaders[0], matrix0);
        setPaintShader(paint1, shaders[0]);
        setFillType(path0, Path.FillType.EVEN_ODD);
        drawPath(canvas, path0, paint1);
        Path path1 = obtainPath(looper);
        moveTo(path1, 8f, 0f);
        lineTo(path1, 356f, 0f);
        cubicTo(path1, 360.4f, 0f, 364f, 3.6f, 364f, 8f);
        lineTo(path1, 364f, 44f);
        lineTo(path1, 0f, 44f);
        lineTo(path1, 0f, 8f);
        cubicTo(path1, 0f, 3.6f, 3.6f, 0f, 8f, 0f);
        closePath(path1);
        // Same mapping for the 45-high band: (0, 0.5) to (1, 0.5) becomes a level line at y 21.5
        // from x -1 to 364.
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, -1f, -1f);
        preScale(matrix1, 365f, 45f);
        setShaderMatrix(shaders[1], matrix1);
        // paint1 is reused, so path0 must already be drawn before its shader is replaced here.
        setPaintShader(paint1, shaders[1]);
        setFillType(path1, Path.FillType.EVEN_ODD);
        drawPath(canvas, path1, paint1);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // draw reads shaders[0] and shaders[1] and sets a matrix on each, so it relies on this
        // array holding both entries in this order.
        shaders = new Shader[]{
                createLinearGradient(0f, 0.4f, 1f, 0.6f, new int[]{0xF30B3680, 0xD8094A81}, new float[]{0f, 1f}, Shader.TileMode.CLAMP),
                createLinearGradient(0f, 0.5f, 1f, 0.5f, new int[]{0xFF6485FF, 0xFF4C82FF}, new float[]{0f, 1f}, Shader.TileMode.CLAMP),
        };
    }
}
