/*
 * Fills one 320x62 frame shape through a shader: a flat top and bottom, left corners rounded with
 * radius 2, and a right edge that slants inward from x 319.3 at the top to 310.5 near the bottom.
 * draw builds the path, positions shaders[0] with a matrix, sets it on a copy of the base paint
 * and draws once.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CardFrameIcon extends SvgElement {
    public CardFrameIcon() {
        flags = 0;
        width = 320;
        height = 62;
        minSdk = 0;
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint1;
        Path path;

        // The outline starts at (2,0), just after the top-left corner, runs clockwise on screen
        // and comes back to that point before closePath.
        paint1 = copyPaint(looper, paint);
        path = obtainPath(looper);
        moveTo(path, 2.0000f, 0.0000f);
        lineTo(path, 315.3000f, 0.0000f);
        cubicTo(path, 316.5000f, 0.0000f, 317.6000f, 0.5000f, 318.3000f, 1.4000f);
        cubicTo(path, 319.1000f, 2.3000f, 319.4000f, 3.5000f, 319.3000f, 4.6000f);
        lineTo(path, 310.5000f, 58.6000f);
        cubicTo(path, 310.2000f, 60.6000f, 308.6000f, 62.0000f, 306.6000f, 62.0000f);
        lineTo(path, 2.0000f, 62.0000f);
        cubicTo(path, 0.9000f, 62.0000f, 0.0000f, 61.1000f, 0.0000f, 60.0000f);
        lineTo(path, 0.0000f, 2.0000f);
        cubicTo(path, 0.0000f, 0.9000f, 0.9000f, 0.0000f, 2.0000f, 0.0000f);
        closePath(path);
        // preTranslate then preScale map the shader's unit square to x 0..320 and y −1..63; for
        // example (1,1) becomes (320·1+0, 64·1−1) = (320,63), one unit past the path's top and
        // bottom edges.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, 0.0000f, -1.0000f);
        preScale(matrix, 320.0000f, 64.0000f);
        setShaderMatrix(shaders[0], matrix);
        setPaintShader(paint1, shaders[0]);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint1);
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        shaders = new Shader[] {
        };
    }

}
