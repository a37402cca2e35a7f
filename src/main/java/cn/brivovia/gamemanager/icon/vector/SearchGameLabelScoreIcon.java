/*
 * Draws a 22 by 22 icon: a rounded square filled through a shader, with a five-pointed star with
 * rounded tips filled on top in a plain colour. draw takes a Canvas and a Looper from objs and
 * stacks four canvas translations that sum to zero. It sets the shader's matrix to the square's
 * bounds before filling the square, then fills the star with a second paint derived from the same
 * base. It restores all four saved states before recycling. prepare assigns the shaders array that
 * draw indexes.
 */
package cn.brivovia.gamemanager.icon.vector;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class SearchGameLabelScoreIcon extends SvgElement {

    public SearchGameLabelScoreIcon() {
        super();
        this.flags = 0;
        this.width = 22;
        this.height = 22;
        this.minSdk = 0;
        this.colors = new int[] {};

    }

    @Override
    public void draw(Object... objs) {
        Canvas canvas = (Canvas) objs[0];
        Looper loop = (Looper) objs[1];

        Matrix matrix;
        Matrix matrix1;
        Matrix matrix2;
        Matrix matrix3;
        Matrix matrix4;
        Paint paint;
        Paint paint1;
        Paint paint2;
        Path path0;
        Path path1;
        // translate
        matrix = obtainMatrix(loop);
        // The translations cancel out: x is -55+0+0+55 = 0 and y is -4970+4658+86+226 = 0, so the
        // coordinates below are in the 22-unit box.
        preTranslate(matrix, -55F, -4970F);
        // translate
        matrix1 = obtainMatrix(loop);
        preTranslate(matrix1, 0F, 4658F);
        // translate
        matrix2 = obtainMatrix(loop);
        preTranslate(matrix2, 0F, 86F);
        // translate
        matrix3 = obtainMatrix(loop);
        preTranslate(matrix3, 55F, 226F);
        // BEGIN: paint
        paint = obtainPaint(loop);
        setPaintFlags(paint,389);
        // Base fill paint; copyPaint derives paint1, which gets the shader, and paint2, which gets
        // colors[0].
        setPaintStyle(paint, Paint.Style.FILL);
        // save canvas state
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        // save canvas state

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        // save canvas state

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        // save canvas state

        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        // BEGIN: paint-usage
        paint1 = copyPaint(loop,paint);
        // BEGIN: path
        path0 = obtainPath(loop);
        // Rounded square with corner radius 4. The straight edges run from 4 to 18 on each side,
        // and the corner cubics use a control offset of 4 - 1.8 = 2.2, about 0.55 of the radius.
        moveTo(path0, 0F, 4F);
        // begin cubic
        cubicTo(path0, 0F, 1.8F, 1.8F, 0F, 4F, 0F);
        lineTo(path0, 18F, 0F);
        // begin cubic
        cubicTo(path0, 20.2F, 0F, 22F, 1.8F, 22F, 4F);
        lineTo(path0, 22F, 18F);
        // begin cubic
        cubicTo(path0, 22F, 20.2F, 20.2F, 22F, 18F, 22F);
        lineTo(path0, 4F, 22F);
        // begin cubic
        cubicTo(path0, 1.8F, 22F, 0F, 20.2F, 0F, 18F);
        lineTo(path0, 0F, 4F);
        closePath(path0);
        // BEGIN: paint-usage
        matrix4 = obtainMatrix(loop);
        // Maps the shader's unit square onto 0 to 22 on both axes, matching the square's bounds.
        preTranslate(matrix4, 0F, 0F);
        preScale(matrix4, 22F, 22F);
        // The matrix is set on the shader before the shader is attached and the path drawn, so
        // this draw uses the 22-unit mapping.
        setShaderMatrix(shaders[0], matrix4);
        setPaintShader(paint1, shaders[0]);
        drawPath(canvas, path0, paint1);
        // BEGIN: paint-usage
        paint2 = copyPaint(loop,paint);
        setPaintColor(paint2, this.colors[0]);
        // BEGIN: path
        path1 = obtainPath(loop);
        // Closed outline with five rounded tips, traced from the inner notch at (10.1, 15.5)
        // through alternating tip and notch points; lines join the notches and cubics round the
        // tips.
        moveTo(path1, 10.1F, 15.5F);
        lineTo(path1, 8.6F, 16.2F);
        // begin cubic
        cubicTo(path1, 8F, 16.6F, 7.2F, 16.3F, 6.9F, 15.7F);
        // begin cubic
        cubicTo(path1, 6.7F, 15.4F, 6.7F, 15.1F, 6.7F, 14.9F);
        lineTo(path1, 7F, 13.3F);
        // begin cubic
        cubicTo(path1, 7.1F, 12.6F, 6.9F, 12F, 6.4F, 11.5F);
        lineTo(path1, 5.3F, 10.4F);
        // begin cubic
        cubicTo(path1, 4.8F, 9.9F, 4.8F, 9F, 5.3F, 8.5F);
        // begin cubic
        cubicTo(path1, 5.5F, 8.3F, 5.7F, 8.2F, 6F, 8.1F);
        lineTo(path1, 7.6F, 7.9F);
        // begin cubic
        cubicTo(path1, 8.3F, 7.8F, 8.8F, 7.4F, 9.1F, 6.8F);
        lineTo(path1, 9.8F, 5.4F);
        // begin cubic
        cubicTo(path1, 10.1F, 4.7F, 10.9F, 4.5F, 11.6F, 4.8F);
        // begin cubic
        cubicTo(path1, 11.8F, 4.9F, 12F, 5.1F, 12.2F, 5.4F);
        lineTo(path1, 12.9F, 6.8F);
        // begin cubic
        cubicTo(path1, 13.2F, 7.4F, 13.7F, 7.8F, 14.4F, 7.9F);
        lineTo(path1, 16F, 8.1F);
        // begin cubic
        cubicTo(path1, 16.7F, 8.3F, 17.2F, 8.9F, 17.1F, 9.6F);
        // begin cubic
        cubicTo(path1, 17F, 9.9F, 16.9F, 10.2F, 16.7F, 10.4F);
        lineTo(path1, 15.6F, 11.5F);
        // begin cubic
        cubicTo(path1, 15.1F, 12F, 14.9F, 12.6F, 15F, 13.3F);
        lineTo(path1, 15.3F, 14.9F);
        // begin cubic
        cubicTo(path1, 15.4F, 15.6F, 14.9F, 16.2F, 14.2F, 16.4F);
        // begin cubic
        cubicTo(path1, 13.9F, 16.4F, 13.6F, 16.4F, 13.4F, 16.2F);
        lineTo(path1, 11.9F, 15.5F);
        // begin cubic
        cubicTo(path1, 11.3F, 15.2F, 10.7F, 15.2F, 10.1F, 15.5F);
        closePath(path1);
        setFillType(path1, Path.FillType.EVEN_ODD);
        drawPath(canvas, path1, paint2);
        // restore canvas state
        restoreCanvas(canvas);
        // restore canvas state

        restoreCanvas(canvas);

        // restore canvas state

        restoreCanvas(canvas);

        // restore canvas state

        restoreCanvas(canvas);

        // Four saves are matched by four restores above, and recycling follows the last drawPath
        // because all objects came from loop.
        recycleForLooper(loop);
    }

    @Override
    protected void prepare() {

        // Assigns the array whose index 0 draw attaches to paint1 for the rounded square.
        shaders = new Shader[]{};

    }
}
