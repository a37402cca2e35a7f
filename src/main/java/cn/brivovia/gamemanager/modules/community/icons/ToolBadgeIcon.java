/*
 * Draws a 92x92 badge: a disc of radius 46 filled through shaders[0], then a two-part shape filled
 * through shaders[1] and offset by (28,28). One paint copy is reused for both fills, with its
 * shader switched between them. Three saves hold the transforms, and all three are restored at the
 * end.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ToolBadgeIcon extends SvgElement {
    public ToolBadgeIcon() {
        flags = 0;
        width = 92;
        height = 92;
        minSdk = 0;
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // matrix and matrix1 are exact inverses, (−596,−3757) then (596,3757), so the disc is
        // drawn at its own coordinates.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -596.0000f, -3757.0000f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 596.0000f, 3757.0000f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 28.0000f, 28.0000f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint1;
        Path path;
        Path path1;

        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        paint1 = copyPaint(looper, paint);
        path = obtainPath(looper);
        moveTo(path, 46.0000f, 0.0000f);
        cubicTo(path, 71.4000f, 0.0000f, 92.0000f, 20.6000f, 92.0000f, 46.0000f);
        cubicTo(path, 92.0000f, 71.4000f, 71.4000f, 92.0000f, 46.0000f, 92.0000f);
        cubicTo(path, 20.6000f, 92.0000f, 0.0000f, 71.4000f, 0.0000f, 46.0000f);
        cubicTo(path, 0.0000f, 20.6000f, 20.6000f, 0.0000f, 46.0000f, 0.0000f);
        closePath(path);
        // Maps the shader's unit square onto the disc's 92x92 box, so (1,1) becomes (92,92).
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0.0000f, 0.0000f);
        preScale(matrix3, 92.0000f, 92.0000f);
        setShaderMatrix(shaders[0], matrix3);
        setPaintShader(paint1, shaders[0]);
        drawPath(canvas, path, paint1);
        // This third save holds the (28,28) offset for the second shape only; the shape reaches
        // about x 35.4 and y 35.5, so on the badge it spans roughly 28 to 63.5, around the disc
        // centre at 46.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        path1 = obtainPath(looper);
        // The first subpath is the small closed piece between (24.3,5) and (34.9,8.1); the second,
        // starting at (28.8,12.8), is the longer body that reaches the bottom-left corner near
        // (0,35.5).
        moveTo(path1, 34.9000f, 8.1000f);
        cubicTo(path1, 35.2000f, 7.7000f, 35.4000f, 7.2000f, 35.4000f, 6.7000f);
        cubicTo(path1, 35.4000f, 6.1000f, 35.2000f, 5.6000f, 34.9000f, 5.3000f);
        lineTo(path1, 30.1000f, 0.6000f);
        cubicTo(path1, 29.3000f, -0.2000f, 28.1000f, -0.2000f, 27.3000f, 0.6000f);
        lineTo(path1, 24.3000f, 3.6000f);
        cubicTo(path1, 23.9000f, 3.9000f, 23.9000f, 4.6000f, 24.3000f, 5.0000f);
        cubicTo(path1, 24.3000f, 5.0000f, 24.3000f, 5.0000f, 24.3000f, 5.0000f);
        lineTo(path1, 30.5000f, 11.1000f);
        cubicTo(path1, 30.8000f, 11.5000f, 31.5000f, 11.5000f, 31.9000f, 11.1000f);
        lineTo(path1, 34.9000f, 8.1000f);
        closePath(path1);
        moveTo(path1, 28.8000f, 12.8000f);
        lineTo(path1, 22.8000f, 6.8000f);
        cubicTo(path1, 22.4000f, 6.4000f, 21.7000f, 6.4000f, 21.3000f, 6.8000f);
        lineTo(path1, 0.0000f, 28.0000f);
        lineTo(path1, 0.0000f, 34.5000f);
        cubicTo(path1, 0.0000f, 35.0000f, 0.4000f, 35.5000f, 1.0000f, 35.5000f);
        lineTo(path1, 7.5000f, 35.5000f);
        lineTo(path1, 28.8000f, 14.2000f);
        cubicTo(path1, 29.2000f, 13.8000f, 29.2000f, 13.2000f, 28.8000f, 12.8000f);
        cubicTo(path1, 28.8000f, 12.8000f, 28.8000f, 12.8000f, 28.8000f, 12.8000f);
        closePath(path1);
        // The unit square maps to (−1,−1) through (36,36) in the offset space, covering the
        // shape's extent of about 0 to 35.5 with a small margin.
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, -1.0000f, -1.0000f);
        preScale(matrix4, 37.0000f, 37.0000f);
        setShaderMatrix(shaders[1], matrix4);
        // The disc has already been drawn with shaders[0], so swapping the shader on the same
        // paint changes only this second fill.
        setPaintShader(paint1, shaders[1]);
        setFillType(path1, Path.FillType.WINDING);
        drawPath(canvas, path1, paint1);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        shaders = new Shader[] {
        };
    }

}
