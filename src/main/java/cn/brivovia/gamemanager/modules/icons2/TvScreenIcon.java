/*
 * Fills one gradient path with two contours on a 30 by 28 box: a rounded vertical bar on the left
 * and a larger rounded outline beside it with a peak near the top. Five translations are each
 * concatenated after their own save and unwound by five restores before recycleForLooper. The
 * single shader comes from prepare(), which must have run before draw.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class TvScreenIcon extends SvgElement {
    public TvScreenIcon() {
        flags = 0;
        width = 30;
        height = 28;
        minSdk = 0;
    }

    @Override
    public void draw(Object...params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        // The five offsets cancel: x is -660 - 19 + 49 + 535 + 95 = 0 and y is -511 + 340 + 170 +
        // 0 + 1 = 0, so the path coordinates apply as written in the 30 by 28 box.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -660f, -511f);
        Matrix ml1 = obtainMatrix(looper);
        preTranslate(ml1, -19f, 340f);
        Matrix ml2 = obtainMatrix(looper);
        preTranslate(ml2, 49f, 170f);
        Matrix ml3 = obtainMatrix(looper);
        preTranslate(ml3, 535f, 0f);
        Matrix ml4 = obtainMatrix(looper);
        preTranslate(ml4, 95f, 1f);

        Paint pt1 = obtainPaint(looper);
        setPaintFlags(pt1, 389);
        setPaintStyle(pt1, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, ml1);
        saveCanvas(canvas);
        concatCanvas(canvas, ml2);
        saveCanvas(canvas);
        concatCanvas(canvas, ml3);
        saveCanvas(canvas);
        concatCanvas(canvas, ml4);
        Paint pt2 = copyPaint(looper, pt1);
        Path p1 = obtainPath(looper);
        moveTo(p1, 25.7f,9.6f);
        cubicTo(p1, 27.9f,9.6f,29.5f,11.6f,29f,13.8f);
        lineTo(p1, 26.5f,24.7f);
        cubicTo(p1, 26.1f,26.4f,24.6f,27.6f,22.8f,27.6f);
        lineTo(p1, 9.7f,27.6f);
        cubicTo(p1, 8.3f,27.6f,7.2f,26.5f,7.2f,25.1f);
        lineTo(p1, 7.2f,10.4f);
        cubicTo(p1, 7.2f,9.9f,7.4f,9.4f,7.8f,9f);
        lineTo(p1, 16.3f,1.1f);
        cubicTo(p1, 16.9f,0.4f,17.9f, 0.4f,18.6f,0.9f);
        cubicTo(p1, 19.3f,1.4f,19.6f, 2.4f,19.2f, 3.1f);
        lineTo(p1, 16.8f,8.7f);
        cubicTo(p1, 16.6f,9.1f,17f, 9.6f,17.5f, 9.6f);
        lineTo(p1, 25.7f,9.6f);
        closePath(p1);
        // This second contour, the bar from x 0.6 to 4.2, stays clear of the first, which starts
        // at x 7.2, so EVEN_ODD leaves both fully filled.
        moveTo(p1, 2.4f,27.6f);
        cubicTo(p1, 1.4f,27.6f,0.6f,26.8f,0.6f,25.8f);
        lineTo(p1, 0.6f,11.4f);
        cubicTo(p1, 0.6f,10.4f,1.4f,9.6f,2.4f,9.6f);
        cubicTo(p1, 3.4f,9.6f,4.2f,10.4f,4.2f,11.4f);
        lineTo(p1, 4.2f,25.8f);
        cubicTo(p1, 4.2f,26.8f,3.4f,27.6f,2.4f,27.6f);
        closePath(p1);
        // Scaling by 30 and 28 sends the unit gradient's ends (0, 0) and (1, 1) to the box corners
        // (0, 0) and (30, 28), a diagonal across the whole icon.
        Matrix ml5 = obtainMatrix(looper);
        preTranslate(ml5, 0f,0f);
        preScale(ml5, 30f,28f);
        setShaderMatrix(shaders[0], ml5);
        setPaintShader(pt2, shaders[0]);
        setFillType(p1, Path.FillType.EVEN_ODD);
        drawPath(canvas, p1, pt2);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        shaders = new Shader[] {
                createLinearGradient(0f,0f,1f,1f,
                new int[]{ 0xFFFEA647 ,  0xFFF67B29 }, new float[] { 0f , 1f }, Shader.TileMode.CLAMP)
        };
    }
}
