/*
 * Draws a 50 by 50 vector icon filled with one linear gradient through SvgElement helpers. prepare
 * builds the gradient in unit space, and draw reuses it twice, each time setting a shader matrix
 * that stretches it over the bounds of the path being filled. The first fill is a square frame;
 * the second fills two side-by-side shapes inside it. The two translations cancel, the saves and
 * restores pair up, and recycleForLooper runs last.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class GradientGridIcon extends SvgElement {

    public GradientGridIcon() {
        this.flags = 0;
        this.width = 50;
        this.height = 50;
        this.minSdk = 0;
    }

    @Override
    protected void prepare() {
        // The gradient runs from (0, 0) to (1, 1); draw reads shaders[0] and relies on this array
        // being filled first.
        this.shaders = new Shader[] {
            createLinearGradient(0.0f, 0.0f, 1.0f, 1.0f, new int[] {0xFFFF8923, 0xFFFF6A20}, new float[] {0.0f, 1.0f}, Shader.TileMode.CLAMP),
        };
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas)params[0];
        Looper looper = (Looper)params[1];
        Matrix matrix = null;
        matrix = obtainMatrix(looper);
        // The two offsets, 0,-19 and 0,19, sum to zero, so the shapes are drawn at their own
        // coordinates.
        preTranslate(matrix, 0.0f, -19.0f);
        Matrix matrix1 = null;
        matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0.0f, 19.0f);
        Paint paint = null;
        paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint1 = null;
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        paint1 = copyPaint(looper, paint);
        Path path = null;
        path = obtainPath(looper);
        // The inner square runs counter-clockwise and the outer one clockwise on screen; under
        // WINDING fill these opposite directions leave the inner area unfilled, giving a frame 6
        // units wide.
        moveTo(path, 6.0f, 6.0f);
        lineTo(path, 6.0f, 44.0f);
        lineTo(path, 44.0f, 44.0f);
        lineTo(path, 44.0f, 6.0f);
        lineTo(path, 6.0f, 6.0f);
        closePath(path);
        moveTo(path, 0.0f, 0.0f);
        lineTo(path, 50.0f, 0.0f);
        lineTo(path, 50.0f, 50.0f);
        lineTo(path, 0.0f, 50.0f);
        lineTo(path, 0.0f, 0.0f);
        closePath(path);
        Matrix matrix2 = null;
        matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0.0f, 0.0f);
        // Scaling by 50 stretches the unit gradient over the full 0 to 50 box of the frame.
        preScale(matrix2, 50.0f, 50.0f);
        setShaderMatrix(shaders[0], matrix2);
        setPaintShader(paint1, shaders[0]);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint1);
        Path path1 = null;
        path1 = obtainPath(looper);
        moveTo(path1, 15.0f, 17.0f);
        lineTo(path1, 23.0f, 17.0f);
        lineTo(path1, 23.0f, 27.6f);
        lineTo(path1, 15.0f, 34.0f);
        lineTo(path1, 15.0f, 17.0f);
        closePath(path1);
        moveTo(path1, 27.0f, 17.0f);
        lineTo(path1, 35.0f, 17.0f);
        lineTo(path1, 35.0f, 27.6f);
        lineTo(path1, 27.0f, 34.0f);
        lineTo(path1, 27.0f, 17.0f);
        closePath(path1);
        Matrix matrix3 = null;
        matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 15.0f, 17.0f);
        // Translating to (15, 17) and scaling by (20, 17) maps the gradient onto the shapes' box,
        // x 15 to 35 and y 17 to 34. This replaces the frame's shader matrix, so the frame must be
        // drawn first.
        preScale(matrix3, 20.0f, 17.0f);
        setShaderMatrix(shaders[0], matrix3);
        setPaintShader(paint1, shaders[0]);
        // The two shapes do not overlap, so EVEN_ODD fills them the same way WINDING would.
        setFillType(path1, Path.FillType.EVEN_ODD);
        drawPath(canvas, path1, paint1);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
