/*
 * Draws a 10-by-15 glyph onto the Canvas passed first, using the Looper passed second for every
 * Paint, Path and Matrix it obtains: a rounded vertical bar filled with a white gradient that
 * fades toward the bottom, then a filled and stroked triangle over the bar's top end, with
 * recycleForLooper called last.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class BookmarkIcon3 extends SvgElement {

    public BookmarkIcon3() {
        flags = 0;
        width = 10;
        height = 15;
        minSdk = 0;
        colors = new int[]{
                0xFFFFFFFF,
                0xFFFFFFFF,
        };
    }

    @Override
    protected void prepare() {
        // The gradient runs from transparent white at unit point (0.5, 1.4) to opaque white at
        // (0.5, 0.3). draw reads shaders[0], so it depends on this array having been filled first.
        shaders = new Shader[]{
                createLinearGradient(0.5f, 1.4f, 0.5f, 0.3f, new int[]{0x00FFFFFF, 0xFFFFFFFF}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP),
        };
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];


        // m1 translates by (-9,-6) and m2 by (9,6), so the two concatenations cancel and a path
        // point such as (5,2) lands at (5,2).
        Matrix m1 = obtainMatrix(looper);
        preTranslate(m1, -9.0f, -6.0f);
        Matrix m2 = obtainMatrix(looper);
        preTranslate(m2, 9.0f, 6.0f);
        Paint p2 = obtainPaint(looper);
        setPaintFlags(p2, 389);
        setPaintStyle(p2, Paint.Style.FILL);
        Paint p3 = obtainPaint(looper);
        setPaintFlags(p3, 389);
        setPaintStyle(p3, Paint.Style.STROKE);
        Paint p4 = copyPaint(looper, p3);
        setStrokeWidth(p4, 1.0f);
        saveCanvas(canvas);
        concatCanvas(canvas, m1);
        saveCanvas(canvas);
        concatCanvas(canvas, m2);
        Paint p5 = copyPaint(looper, p2);
        Path p6 = obtainPath(looper);
        moveTo(p6, 7.0f, 13.0f);
        lineTo(p6, 7.0f, 4.0f);
        cubicTo(p6, 7.0f, 2.9f, 6.1f, 2.0f, 5.0f, 2.0f);
        cubicTo(p6, 3.9f, 2.0f, 3.0f, 2.9f, 3.0f, 4.0f);
        lineTo(p6, 3.0f, 13.0f);
        cubicTo(p6, 3.0f, 14.1f, 3.9f, 15.0f, 5.0f, 15.0f);
        cubicTo(p6, 6.1f, 15.0f, 7.0f, 14.1f, 7.0f, 13.0f);
        closePath(p6);
        // The shader matrix maps the unit box onto the bar's bounds as x=3+4u, y=2+13v. The
        // gradient therefore runs from y=20.2 (transparent) up to y=5.9 (opaque). CLAMP keeps
        // everything above 5.9 fully white, and leaves the bar's bottom edge at y=15 only about
        // 36% opaque.
        Matrix m4 = obtainMatrix(looper);
        preTranslate(m4, 3.0f, 2.0f);
        preScale(m4, 4.0f, 13.0f);
        setShaderMatrix(shaders[0], m4);
        setPaintShader(p5, shaders[0]);
        setFillType(p6, Path.FillType.WINDING);
        drawPath(canvas, p6, p5);
        Paint p16 = copyPaint(looper, p2);
        Paint p17 = copyPaint(looper, p4);
        setPaintColor(p16, colors[0]);
        setPaintColor(p17, colors[1]);
        setStrokeWidth(p17, 2.0f);
        setStrokeCap(p17, Paint.Cap.ROUND);
        setStrokeJoin(p17, Paint.Join.ROUND);
        Path p18 = obtainPath(looper);
        moveTo(p18, 1.0f, 5.4f);
        lineTo(p18, 5.0f, 1.0f);
        lineTo(p18, 9.0f, 5.4f);
        closePath(p18);
        setFillType(p18, Path.FillType.WINDING);
        drawPath(canvas, p18, p16);
        drawPath(canvas, p18, p17);
        // Two restores pair with the two saves above.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
