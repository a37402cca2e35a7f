/*
 * Draws a 35 by 26 filled shape with text on top. draw expects a Canvas and a Looper, obtains its
 * matrices, paints and paths for that looper, and releases them with recycleForLooper at the end.
 * Three nested translations are applied, each after a save, and are undone by three restores. The
 * outline is filled through shaders[0], which prepare sets up, and the text is painted in
 * colors[0] at size 18.
 */
package cn.brivovia.gamemanager.modules.search.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class SearchPrimaryIcon extends SvgElement {
    public SearchPrimaryIcon() {
        this.flags = 0;
        this.width = 35;
        this.height = 26;
        this.minSdk = 0;
        this.colors = new int[]{-1};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix matrix = obtainMatrix(looper);
        // The offsets cancel out: x is -597+32+565 = 0 and y is -547+393+154 = 0.
        preTranslate(matrix, -597.0f, -547.0f);

        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 32.0f, 393.0f);

        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 565.0f, 154.0f);

        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix3);

        Paint paint3 = copyPaint(looper, paint);


        Path path = obtainPath(looper);
        // The top edge runs from x = 6 to 32.6, the sides slant inward toward the bottom, and the
        // cubics round every corner.
        moveTo(path, 6.0f, 0.0f);
        lineTo(path, 32.6f, 0.0f);
        cubicTo(path, 33.7f, 0.0f, 34.6f, 0.9f, 34.6f, 2.0f);
        cubicTo(path, 34.6f, 2.1f, 34.6f, 2.2f, 34.6f, 2.3f);
        lineTo(path, 31.0f, 24.3f);
        cubicTo(path, 30.8f, 25.3f, 30.0f, 26.0f, 29.0f, 26.0f);
        lineTo(path, 2.4f, 26.0f);
        cubicTo(path, 1.3f, 26.0f, 0.4f, 25.1f, 0.4f, 24.0f);
        cubicTo(path, 0.4f, 23.9f, 0.4f, 23.8f, 0.4f, 23.7f);
        lineTo(path, 4.0f, 1.7f);
        cubicTo(path, 4.2f, 0.7f, 5.0f, 0.0f, 6.0f, 0.0f);
        closePath(path);


        Matrix Matrix2 = obtainMatrix(looper);
        preTranslate(Matrix2, 0.0f, -1.0f);
        // The translate is applied after the scale, so a shader drawn over the unit square is
        // stretched to 35 by 27 and moved up by 1, covering x 0 to 35 and y -1 to 26.
        preScale(Matrix2, 35.0f, 27.0f);

        setShaderMatrix(shaders[0], Matrix2);
        setPaintShader(paint3, shaders[0]);


        // With the WINDING fill type, the whole closed outline is filled.
        setFillType(path, Path.FillType.WINDING);

        drawPath(canvas, path, paint3);

        Paint paint5 = copyPaint(looper, paint);
        setPaintColor(paint5, colors[0]);
        setTextSize(paint5, 18.0f);


        // The text baseline starts at (8.5, 19), drawn with yet another copy of paint5.
        drawText(canvas, "", 8.5f, 19.0f, copyPaint(looper, paint5));

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        this.shaders = new Shader[]{
        };
    }
}
