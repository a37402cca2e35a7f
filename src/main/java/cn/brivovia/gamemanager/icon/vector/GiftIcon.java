/*
 * Draws a 36 by 36 icon from three filled shapes that take their colour from shaders: a circle
 * filling the box, then, shifted 8 units inward, a box with rounded bottom corners and a rounded
 * bar resting on its top edge. draw reads a Canvas and a Looper from objs and stacks five canvas
 * translations that sum to zero. It fills every shape with one paint whose shader is swapped per
 * shape, then restores every saved state before recycling. prepare assigns the shaders array that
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

public class GiftIcon extends SvgElement {

    public GiftIcon() {
        super();
        // No colours are assigned here because each fill in draw gets its paint colour through
        // setPaintShader.
        this.flags = 0;
        this.width = 36;
        this.height = 36;
        this.minSdk = 0;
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

        Matrix matrix5;
        Matrix matrix6;
        Matrix matrix7;
        Matrix matrix8;
        Paint paint;
        Paint paint1;
        Path path0;
        Path path1;
        Path path2;
        // translate
        matrix = obtainMatrix(loop);
        // The translations sum to zero: x is -664+0+540+38+86 = 0 and y is -2909+2799+110+0+0 = 0.
        preTranslate(matrix, -664F, -2909F);
        // translate
        matrix1 = obtainMatrix(loop);
        preTranslate(matrix1, 0F, 2799F);
        // translate
        matrix2 = obtainMatrix(loop);
        preTranslate(matrix2, 540F, 110F);
        // translate
        matrix3 = obtainMatrix(loop);
        preTranslate(matrix3, 38F, 0F);
        // translate
        matrix4 = obtainMatrix(loop);
        preTranslate(matrix4, 86F, 0F);
        // translate
        matrix5 = obtainMatrix(loop);
        // matrix5 is applied only after the circle, so the 8-unit shift moves the two inner shapes
        // and not the circle.
        preTranslate(matrix5, 8F, 8F);
        // BEGIN: paint
        paint = obtainPaint(loop);
        setPaintFlags(paint,389);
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
        // save canvas state

        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        // BEGIN: paint
        paint1 = copyPaint(loop,paint);
        // BEGIN: path
        path0 = obtainPath(loop);
        // Circle of radius 18 centred at (18, 18), built from four cubics; the control offset 27.9
        // - 18 = 9.9 is about 0.55 of the radius, the usual cubic approximation of a quarter
        // circle.
        moveTo(path0, 18F, 0F);
        // begin cubic
        cubicTo(path0, 27.9F, 0F, 36F, 8.1F, 36F, 18F);
        // begin cubic
        cubicTo(path0, 36F, 27.9F, 27.9F, 36F, 18F, 36F);
        // begin cubic
        cubicTo(path0, 8.1F, 36F, 0F, 27.9F, 0F, 18F);
        // begin cubic
        cubicTo(path0, 0F, 8.1F, 8.1F, 0F, 18F, 0F);
        closePath(path0);
        // BEGIN: paint-usage
        matrix6 = obtainMatrix(loop);
        // Maps the shader's unit square onto the circle's bounds: a zero translate, then a scale
        // of 36, sends (1, 1) to (36, 36).
        preTranslate(matrix6, 0F, 0F);
        preScale(matrix6, 36F, 36F);
        // The shader's matrix is set before the shader is attached and the path drawn, so the
        // mapping matches this shape at draw time.
        setShaderMatrix(shaders[0], matrix6);
        setPaintShader(paint1, shaders[0]);
        drawPath(canvas, path0, paint1);
        // save canvas state

        saveCanvas(canvas);
        // The extra save lets its own restore remove matrix5 apart from the five outer transforms.
        concatCanvas(canvas, matrix5);
        // BEGIN: path
        path1 = obtainPath(loop);
        // Box from x 1 to 20 and y 8 to 20 with rounded bottom corners; the top corners are square
        // where the bar sits.
        moveTo(path1, 18.3F, 20F);
        lineTo(path1, 2.7F, 20F);
        // begin cubic
        cubicTo(path1, 1.8F, 20F, 1F, 19.3F, 1F, 18.4F);
        lineTo(path1, 1F, 8F);
        lineTo(path1, 20F, 8F);
        lineTo(path1, 20F, 18.4F);
        // begin cubic
        cubicTo(path1, 20F, 19.3F, 19.2F, 20F, 18.3F, 20F);
        closePath(path1);
        // BEGIN: paint-usage
        matrix7 = obtainMatrix(loop);
        // Shader mapped to the box bounds: origin (1, 8) and size 19 by 12, so (1, 1) in shader
        // space lands at (20, 20).
        preTranslate(matrix7, 1F, 8F);
        preScale(matrix7, 19F, 12F);
        setShaderMatrix(shaders[1], matrix7);
        // paint1 serves all three fills, and each setPaintShader replaces the previous shader, so
        // the shader must be set immediately before each drawPath.
        setPaintShader(paint1, shaders[1]);
        setFillType(path1, Path.FillType.WINDING);
        drawPath(canvas, path1, paint1);

        // BEGIN: path
        path2 = obtainPath(loop);
        // Bar from x 0 to 21 and y 4 to 8 with rounded corners; its bottom edge meets the box top
        // at y 8.
        moveTo(path2, 20.6F, 8F);
        lineTo(path2, 0.4F, 8F);
        // begin cubic
        cubicTo(path2, 0.2F, 8F, 0F, 7.8F, 0F, 7.6F);
        lineTo(path2, 0F, 4.9F);
        // begin cubic
        cubicTo(path2, 0F, 4.4F, 0.4F, 4F, 0.8F, 4F);
        lineTo(path2, 20.2F, 4F);
        // begin cubic
        cubicTo(path2, 20.6F, 4F, 21F, 4.4F, 21F, 4.9F);
        lineTo(path2, 21F, 7.6F);
        // begin cubic
        cubicTo(path2, 21F, 7.8F, 20.8F, 8F, 20.6F, 8F);
        closePath(path2);
        // BEGIN: paint-usage
        matrix8 = obtainMatrix(loop);
        // Origin (0, 4) and size 21 by 4 cover the bar's bounds.
        preTranslate(matrix8, 0F, 4F);
        preScale(matrix8, 21F, 4F);
        setShaderMatrix(shaders[2], matrix8);
        setPaintShader(paint1, shaders[2]);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint1);
        // restore canvas state
        restoreCanvas(canvas);
        // restore canvas state

        restoreCanvas(canvas);

        // restore canvas state

        restoreCanvas(canvas);

        // restore canvas state

        restoreCanvas(canvas);

        // restore canvas state

        restoreCanvas(canvas);

        // restore canvas state

        restoreCanvas(canvas);

        // Six saves are matched by six restores above, so the canvas leaves draw with its incoming
        // state before the objects obtained through loop are recycled.
        recycleForLooper(loop);
    }

    @Override
    protected void prepare() {

        // Assigns the array that draw reads by index: 0 for the circle, 1 for the box and 2 for
        // the bar.
        shaders = new Shader[]{};

    }
}
