/*
 * Draws a slanted, rounded box with a shaded fill and a text string on top in a 35 by 26 area. The
 * box is filled by the first shader from the array set up in prepare, and the text uses opaque
 * white. draw pushes three translations and draws the box, then the text, so the text sits above
 * the fill. It restores all three states before calling recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.search.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ShadedTextBoxIcon extends SvgElement {
    public ShadedTextBoxIcon() {
        flags = 0;
        width = 35;
        height = 26;
        minSdk = 0;
        colors = new int[]{
                0xffffffff,
        };
    }

    @Override
    public void draw(Object... params) {
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        // Offsets cancel: -247 + 32 + 215 = 0 in x and -547 + 393 + 154 = 0 in y.
        final Matrix m1 = obtainMatrix(looper);
        preTranslate(m1, -247, -547);
        final Matrix m2 = obtainMatrix(looper);
        preTranslate(m2, 32, 393);
        final Matrix m3 = obtainMatrix(looper);
        preTranslate(m3, 215, 154);
        final Paint p1 = obtainPaint(looper);
        setPaintFlags(p1, 389);
        setPaintStyle(p1, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, m1);
        saveCanvas(canvas);
        concatCanvas(canvas, m2);
        saveCanvas(canvas);
        concatCanvas(canvas, m3);
        final Paint p2 = copyPaint(looper, p1);
        final Path p3 = obtainPath(looper);
        moveTo(p3, 6, 0);
        lineTo(p3, 32.6f, 0);
        cubicTo(p3, 33.7f, 0, 34.6f, 0.9f, 34.6f, 2);
        cubicTo(p3, 34.6f, 2.1f, 34.6f, 2.2f, 34.6f, 2.3f);
        lineTo(p3, 31, 24.3f);
        cubicTo(p3, 30.8f, 25.3f, 30, 26, 29, 26);
        lineTo(p3, 2.4f, 26);
        cubicTo(p3, 1.3f, 26, 0.4f, 25.1f, 0.4f, 24);
        cubicTo(p3, 0.4f, 23.9f, 0.4f, 23.8f, 0.4f, 23.7f);
        lineTo(p3, 4, 1.7f);
        cubicTo(p3, 4.2f, 0.7f, 5, 0, 6, 0);
        closePath(p3);
        // Scale is applied before the translate, so the shader's unit square covers x 0..35 and y
        // -1..26, enough for the path's 0.4..34.6 by 0..26 extent.
        final Matrix m4 = obtainMatrix(looper);
        preTranslate(m4, 0, -1);
        preScale(m4, 35, 27);
        setShaderMatrix(shaders[0], m4);
        setPaintShader(p2, shaders[0]);
        // The outline is one contour that does not cross itself, so even-odd fills the same area
        // winding would.
        setFillType(p3, Path.FillType.EVEN_ODD);
        drawPath(canvas, p3, p2);
        // Built from p1 so the shader stays off the text; drawText gets its own copy, with size 18
        // and baseline (8.5, 19).
        Paint p4 = copyPaint(looper, p1);
        setPaintColor(p4, colors[0]);
        setTextSize(p4, 18);
        drawText(canvas, "", 8.5f, 19, copyPaint(looper, p4));
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        shaders = new Shader[]{
        };
    }
}
