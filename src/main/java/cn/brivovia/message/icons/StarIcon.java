/*
 * Draws a 24 by 24 icon made of three vertical bars along the top edge and a ten-vertex star below
 * them, all filled with one copied paint whose shader is shaders[0]. For each shape the code
 * builds the path, points the shared shader's matrix at that shape's bounding box, and sets the
 * shader on the paint before drawing. This stretches the shader's 0 to 1 space over each shape in
 * turn. Paints, paths and matrices come from the Looper given as the second draw argument, and
 * recycleForLooper is called with it after the last draw.
 */
package cn.brivovia.message.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class StarIcon extends SvgElement {

    @Override
    public void draw(Object... params) {
        // params must hold a Canvas at index 0 and a Looper at index 1, or the casts and indexing
        // throw.
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Paint paint = null;
        Matrix matrix = null;
        Path path = null;
        paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint2 = copyPaint(looper, paint);
        path = obtainPath(looper);
        moveTo(path, 10, 0);
        lineTo(path, 13, 0);
        lineTo(path, 13, 4);
        lineTo(path, 10, 4);
        lineTo(path, 10, 0);
        closePath(path);
        // preTranslate followed by preScale maps a shader point (u, v) to (10 + 3u, 4v), so u and
        // v from 0 to 1 cover this 3 by 4 bar from x 10 to 13 and y 0 to 4.
        matrix = obtainMatrix(looper);
        preTranslate(matrix, 10, 0);
        preScale(matrix, 3, 4);
        // shaders[0] is shared by all four shapes, so its matrix must be set right before each
        // drawPath; a draw moved after a later setShaderMatrix would paint that shape with another
        // shape's mapping.
        setShaderMatrix(shaders[0], matrix);
        setPaintShader(paint2, shaders[0]);
        drawPath(canvas, path, paint2);
        Path path2 = obtainPath(looper);
        moveTo(path2, 4, 0);
        lineTo(path2, 7, 0);
        lineTo(path2, 7, 9);
        lineTo(path2, 4, 9);
        lineTo(path2, 4, 0);
        closePath(path2);
        Matrix matrix2 = obtainMatrix(looper);
        // Same mapping for a 3 by 9 bar: (u, v) goes to (4 + 3u, 9v).
        preTranslate(matrix2, 4, 0);
        preScale(matrix2, 3, 9);
        setShaderMatrix(shaders[0], matrix2);
        setPaintShader(paint2, shaders[0]);
        drawPath(canvas, path2, paint2);
        Path path3 = obtainPath(looper);
        moveTo(path3, 16, 0);
        lineTo(path3, 19, 0);
        lineTo(path3, 19, 9);
        lineTo(path3, 16, 9);
        lineTo(path3, 16, 0);
        closePath(path3);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 16, 0);
        preScale(matrix3, 3, 9);
        setShaderMatrix(shaders[0], matrix3);
        setPaintShader(paint2, shaders[0]);
        drawPath(canvas, path3, paint2);
        Path path4 = obtainPath(looper);
        // A ten-vertex star with its top point at (11.5, 5.4); the vertices span x from 2.4 to
        // 20.6 and y from 5.4 to 22.7.
        moveTo(path4, 11.5f, 5.4f);
        lineTo(path4, 14.3f, 11.1f);
        lineTo(path4, 20.6f, 12f);
        lineTo(path4, 16, 16.4f);
        lineTo(path4, 17.1f, 22.7f);
        lineTo(path4, 11.5f, 19.7f);
        lineTo(path4, 5.9f, 22.7f);
        lineTo(path4, 7, 16.4f);
        lineTo(path4, 2.4f, 12f);
        lineTo(path4, 8.7f, 11.1f);
        closePath(path4);
        setFillType(path4, Path.FillType.WINDING);
        Matrix matrix4 = obtainMatrix(looper);
        // The 19 by 18 box from (2, 5) to (21, 23) slightly encloses the star's extent, so the
        // shader mapping covers the whole star.
        preTranslate(matrix4, 2, 5);
        preScale(matrix4, 19, 18);
        setShaderMatrix(shaders[0], matrix4);
        setPaintShader(paint2, shaders[0]);
        drawPath(canvas, path4, paint2);
        recycleForLooper(looper);
    }

    /**
     * Assigns the array from which draw reads shaders[0].
     */
    @Override
    protected void prepare() {
        shaders = new Shader[] {
        };
    }

    {
        // The 24 by 24 size matches the coordinates: the bars start at y 0 and the star reaches y
        // 22.7.
        flags = 0;
        width = 24;
        height = 24;
        minSdk = 0;
    }
}
