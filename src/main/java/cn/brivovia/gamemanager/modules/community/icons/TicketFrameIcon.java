/*
 * Draws a frame that stretches with the destination rect passed as the third draw argument: bounds
 * is derived from it first, and every right-side x and bottom y of the path is offset by how far
 * bounds exceeds 320 wide or 60 high. The path is filled even-odd through shaders[0], whose matrix
 * stays at the fixed 320x62 size. hitTest writes a fixed rect.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class TicketFrameIcon extends SvgElement {
    public TicketFrameIcon() {
        flags = 3;
        width = 20;
        height = -2;
        bounds = new Rect();
        minSdk = 0;
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Rect dst = (Rect) args[2];
        // This has to run before the path is built, since the stretched coordinates read
        // bounds.width() and bounds.height().
        scaleRect(dst, bounds, scaleX, scaleY);
        // The two offsets net to (−1,−1), so the path, which starts at x 1 and y 1, is drawn from
        // the canvas origin.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -1.0000f, -81.0000f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0.0000f, 80.0000f);
        Paint paint;
        Paint paint1;
        Path path;

        paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        paint1 = copyPaint(looper, paint);
        // right and bottom edges stretch with the bounds relative to the 320x60 design size
        path = obtainPath(looper);
        moveTo(path, 3.0000f, 1.0000f);
        // For a bounds 400 wide the offset is 80, so this point lands at x 396.30313 while the
        // left edge stays at 1; a bounds 100 high moves the bottom edge from y 63 to 103.
        lineTo(path, (bounds.width() - 320.0000f) * 1.0000f + 316.30313f, 1.0000f);
        cubicTo(path, (bounds.width() - 320.0000f) * 1.0000f + 318.5123f, 1.0000f, (bounds.width() - 320.0000f) * 1.0000f + 320.30313f, 2.8000f, (bounds.width() - 320.0000f) * 1.0000f + 320.30313f, 5.0000f);
        cubicTo(path, (bounds.width() - 320.0000f) * 1.0000f + 320.30313f, 5.2000f, (bounds.width() - 320.0000f) * 1.0000f + 320.28607f, 5.4000f, (bounds.width() - 320.0000f) * 1.0000f + 320.2521f, 5.6000f);
        lineTo(path, (bounds.width() - 320.0000f) * 1.0000f + 311.54242f, 59.6000f);
        cubicTo(path, (bounds.width() - 320.0000f) * 1.0000f + 311.22983f, (bounds.height() - 60.0000f) * 1.0000f + 61.575157f, (bounds.width() - 320.0000f) * 1.0000f + 309.55673f, (bounds.height() - 60.0000f) * 1.0000f + 63.0000f, (bounds.width() - 320.0000f) * 1.0000f + 307.59348f, (bounds.height() - 60.0000f) * 1.0000f + 63.0000f);
        lineTo(path, 3.0000f, (bounds.height() - 60.0000f) * 1.0000f + 63.0000f);
        cubicTo(path, 1.9000f, 63.0000f, 1.0000f, 62.1000f, 1.0000f, 61.0000f);
        lineTo(path, 1.0000f, 3.0000f);
        cubicTo(path, 1.0000f, 1.9000f, 1.9000f, 1.0000f, 3.0000f, 1.0000f);
        closePath(path);
        // Maps the shader's unit square to (1,1) through (321,63), the unstretched frame, because
        // this matrix does not read bounds.
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 1.0000f, 1.0000f);
        preScale(matrix2, 320.0000f, 62.0000f);
        setShaderMatrix(shaders[0], matrix2);
        setPaintShader(paint1, shaders[0]);
        setFillType(path, Path.FillType.EVEN_ODD);
        drawPath(canvas, path, paint1);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

    @Override
    public boolean hitTest(Rect rect) {
        // Writes left, top and right as 0 and bottom as −2, then returns whether any edge is
        // non-zero; the −2 makes the OR non-zero, so it returns true.
        rect.left = 0;
        rect.top = 0;
        rect.right = 0;
        rect.bottom = -2;
        return (rect.left | rect.top | rect.right | rect.bottom) != 0;
    }

    @Override
    protected void prepare() {
        shaders = new Shader[] {
        };
    }

}
