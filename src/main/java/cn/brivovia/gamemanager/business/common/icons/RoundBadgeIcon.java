/*
 * Paints a 36×36 disc, then a group of six filled shapes on top: three with shaders and the rest
 * with solid colors. Six translations cancel out (x: -162 + 16 + 0 + 20 + 28 + 98 = 0, y: -384 +
 * 297 + 35 + 52 + 0 + 0 = 0), so the disc lies at the origin. matrix7 then offsets the group by
 * (8, 8), so it spans x 8 to 29 and y 8 to 28. Each shaded fill first gets a shader matrix that
 * maps the unit square onto the bounding box of the path it fills. The shader matrix, then the
 * paint's shader, are set in that order before drawPath.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class RoundBadgeIcon extends SvgElement {

    public RoundBadgeIcon() {
        flags = 0;
        width = 36;
        height = 36;
        minSdk = 0;
        colors = new int[]{
        };
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -162.0f, -384.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 16.0f, 297.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0.0f, 35.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 20.0f, 52.0f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 28.0f, 0.0f);
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 98.0f, 0.0f);
        Matrix matrix7 = obtainMatrix(looper);
        preTranslate(matrix7, 8.0f, 8.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix6);
        // copyPaint carries shaders[0] and then shaders[1]. The second setPaintShader replaces the
        // first, so the disc has to be drawn before it.
        Paint copyPaint = copyPaint(looper, paint);
        Path path = obtainPath(looper);
        moveTo(path, 18.0f, 0.0f);
        cubicTo(path, 27.9f, 0.0f, 36.0f, 8.1f, 36.0f, 18.0f);
        cubicTo(path, 36.0f, 27.9f, 27.9f, 36.0f, 18.0f, 36.0f);
        cubicTo(path, 8.1f, 36.0f, 0.0f, 27.9f, 0.0f, 18.0f);
        cubicTo(path, 0.0f, 8.1f, 8.1f, 0.0f, 18.0f, 0.0f);
        closePath(path);
        // This matches the disc bounds: origin (0, 0), size 36 by 36.
        Matrix matrix8 = obtainMatrix(looper);
        preTranslate(matrix8, 0.0f, 0.0f);
        preScale(matrix8, 36.0f, 36.0f);
        setShaderMatrix(shaders[0], matrix8);
        setPaintShader(copyPaint, shaders[0]);
        drawPath(canvas, path, copyPaint);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix7);
        Path path2 = obtainPath(looper);
        moveTo(path2, 18.3f, 20.0f);
        lineTo(path2, 2.7f, 20.0f);
        cubicTo(path2, 1.8f, 20.0f, 1.0f, 19.3f, 1.0f, 18.4f);
        lineTo(path2, 1.0f, 8.0f);
        lineTo(path2, 20.0f, 8.0f);
        lineTo(path2, 20.0f, 18.4f);
        cubicTo(path2, 20.0f, 19.3f, 19.2f, 20.0f, 18.3f, 20.0f);
        closePath(path2);
        // path2 spans x 1 to 20 and y 8 to 20, so the box is offset by (1, 8) and scaled by (19,
        // 12).
        Matrix matrix9 = obtainMatrix(looper);
        preTranslate(matrix9, 1.0f, 8.0f);
        preScale(matrix9, 19.0f, 12.0f);
        setShaderMatrix(shaders[1], matrix9);
        setPaintShader(copyPaint, shaders[1]);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, copyPaint);
        // This copy is taken from paint, on which no shader is set in this code, so the solid
        // fills below do not pick up the shader held by copyPaint.
        Paint copyPaint2 = copyPaint(looper, paint);
        setPaintColor(copyPaint2, colors[0]);
        Path path3 = obtainPath(looper);
        moveTo(path3, 16.8f, 5.0f);
        lineTo(path3, 10.4f, 5.0f);
        cubicTo(path3, 10.0f, 5.0f, 9.8f, 4.8f, 9.6f, 4.5f);
        cubicTo(path3, 9.5f, 4.2f, 9.6f, 3.8f, 9.8f, 3.6f);
        lineTo(path3, 13.0f, 0.2f);
        cubicTo(path3, 13.2f, 0.1f, 13.4f, 0.0f, 13.6f, 0.0f);
        cubicTo(path3, 15.8f, 0.0f, 17.6f, 1.9f, 17.6f, 4.2f);
        cubicTo(path3, 17.6f, 4.6f, 17.2f, 5.0f, 16.8f, 5.0f);
        lineTo(path3, 16.8f, 5.0f);
        closePath(path3);
        // This inner subpath runs the opposite way round from the outer one, so under WINDING fill
        // it stays empty.
        moveTo(path3, 12.3f, 3.3f);
        lineTo(path3, 15.8f, 3.3f);
        cubicTo(path3, 15.5f, 2.5f, 14.8f, 1.8f, 13.9f, 1.7f);
        lineTo(path3, 12.3f, 3.3f);
        closePath(path3);
        setFillType(path3, Path.FillType.WINDING);
        drawPath(canvas, path3, copyPaint2);
        // copyPaint2 is reused, so its color is switched before path4 is drawn. The path3 fill
        // already drawn is not affected.
        setPaintColor(copyPaint2, colors[1]);
        Path path4 = obtainPath(looper);
        moveTo(path4, 10.2f, 5.0f);
        lineTo(path4, 3.8f, 5.0f);
        cubicTo(path4, 3.4f, 5.0f, 3.0f, 4.6f, 3.0f, 4.2f);
        cubicTo(path4, 3.0f, 1.9f, 4.8f, 0.0f, 7.0f, 0.0f);
        cubicTo(path4, 7.2f, 0.0f, 7.4f, 0.1f, 7.6f, 0.2f);
        lineTo(path4, 10.8f, 3.6f);
        cubicTo(path4, 11.0f, 3.8f, 11.1f, 4.2f, 10.9f, 4.5f);
        cubicTo(path4, 10.8f, 4.8f, 10.5f, 5.0f, 10.2f, 5.0f);
        lineTo(path4, 10.2f, 5.0f);
        closePath(path4);
        moveTo(path4, 4.7f, 3.3f);
        lineTo(path4, 8.3f, 3.3f);
        lineTo(path4, 6.7f, 1.7f);
        cubicTo(path4, 5.8f, 1.8f, 5.0f, 2.5f, 4.7f, 3.3f);
        closePath(path4);
        setFillType(path4, Path.FillType.WINDING);
        drawPath(canvas, path4, copyPaint2);
        // A third copy from paint holds shaders[2], so neither copyPaint's shader nor copyPaint2's
        // color carries over into it.
        Paint copyPaint3 = copyPaint(looper, paint);
        Path path5 = obtainPath(looper);
        moveTo(path5, 20.6f, 8.0f);
        lineTo(path5, 0.4f, 8.0f);
        cubicTo(path5, 0.2f, 8.0f, 0.0f, 7.8f, 0.0f, 7.6f);
        lineTo(path5, 0.0f, 4.9f);
        cubicTo(path5, 0.0f, 4.4f, 0.4f, 4.0f, 0.8f, 4.0f);
        lineTo(path5, 20.2f, 4.0f);
        cubicTo(path5, 20.6f, 4.0f, 21.0f, 4.4f, 21.0f, 4.9f);
        lineTo(path5, 21.0f, 7.6f);
        cubicTo(path5, 21.0f, 7.8f, 20.8f, 8.0f, 20.6f, 8.0f);
        closePath(path5);
        // path5 spans x 0 to 21 and y 4 to 8, hence the offset of (0, 4) and the scale of (21, 4).
        Matrix matrix10 = obtainMatrix(looper);
        preTranslate(matrix10, 0.0f, 4.0f);
        preScale(matrix10, 21.0f, 4.0f);
        setShaderMatrix(shaders[2], matrix10);
        setPaintShader(copyPaint3, shaders[2]);
        setFillType(path5, Path.FillType.WINDING);
        drawPath(canvas, path5, copyPaint3);
        Paint copyPaint4 = copyPaint(looper, paint);
        setPaintColor(copyPaint4, colors[2]);
        Path path6 = obtainPath(looper);
        // path6 and path7 are rectangles 3 units wide at x 9 to 12. They are drawn after the
        // shaded shapes so they lie on top: path6 covers y 8 to 20 within path2, and path7 covers
        // y 4 to 8 within path5.
        moveTo(path6, 9.0f, 8.0f);
        lineTo(path6, 12.0f, 8.0f);
        lineTo(path6, 12.0f, 20.0f);
        lineTo(path6, 9.0f, 20.0f);
        closePath(path6);
        setFillType(path6, Path.FillType.WINDING);
        drawPath(canvas, path6, copyPaint4);
        setPaintColor(copyPaint4, colors[3]);
        Path path7 = obtainPath(looper);
        moveTo(path7, 9.0f, 4.0f);
        lineTo(path7, 12.0f, 4.0f);
        lineTo(path7, 12.0f, 8.0f);
        lineTo(path7, 9.0f, 8.0f);
        closePath(path7);
        setFillType(path7, Path.FillType.WINDING);
        drawPath(canvas, path7, copyPaint4);
        // These seven restores match the six outer saves plus the one that added matrix7.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // This call comes after every draw and restore, so nothing obtained for this looper is
        // used afterward.
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        shaders = new Shader[]{
        };
    }
}
