/*
 * Draws a 32 by 32 filled circle with an X-shaped hole through it onto the Canvas given as the
 * first draw argument. The constructor fixes the size and the single color. draw builds one path
 * in icon space and fills it with that color. It then unwinds the canvas state and calls
 * recycleForLooper with the same Looper that every obtain and copy call received.
 */
package cn.brivovia.gamemanager.modules.search.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class CircleCloseIcon extends SvgElement {
    public CircleCloseIcon() {
        flags = 0;
        width = 32;
        height = 32;
        minSdk = 0;
        colors = new int[]{
                0xffc2c5cc,
        };
    }

    @Override
    public void draw(Object... params) {
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        // The three translations cancel out: x is -547 + 0 + 547 = 0 and y is -76 + 48 + 28 = 0,
        // so the path coordinates land directly in the 32 by 32 bounds.
        final Matrix m1 = obtainMatrix(looper);
        preTranslate(m1, -547, -76);
        final Matrix m2 = obtainMatrix(looper);
        preTranslate(m2, 0, 48);
        final Matrix m3 = obtainMatrix(looper);
        preTranslate(m3, 547, 28);
        final Paint p1 = obtainPaint(looper);
        setPaintFlags(p1, 389);
        setPaintStyle(p1, Paint.Style.FILL);
        // Each save is paired with one of the three restores below; dropping either side would
        // leave the caller's canvas shifted.
        saveCanvas(canvas);
        concatCanvas(canvas, m1);
        saveCanvas(canvas);
        concatCanvas(canvas, m2);
        saveCanvas(canvas);
        concatCanvas(canvas, m3);
        final Paint p2 = copyPaint(looper, p1);
        setPaintColor(p2, colors[0]);
        final Path p3 = obtainPath(looper);
        // Four curves trace a circle of radius 14 around (16, 16), passing through (16, 30), (2,
        // 16), (16, 2) and (30, 16).
        moveTo(p3, 16, 30);
        cubicTo(p3, 8.3f, 30, 2, 23.7f, 2, 16);
        cubicTo(p3, 2, 8.3f, 8.3f, 2, 16, 2);
        cubicTo(p3, 23.7f, 2, 30, 8.3f, 30, 16);
        cubicTo(p3, 30, 23.7f, 23.7f, 30, 16, 30);
        closePath(p3);
        // Second contour: an X centred near (16.2, 16.2) with rounded arm ends, lying wholly
        // inside the circle.
        moveTo(p3, 16.2f, 14.8f);
        lineTo(p3, 12.7f, 11.3f);
        cubicTo(p3, 12.3f, 10.9f, 11.7f, 10.9f, 11.3f, 11.3f);
        cubicTo(p3, 10.9f, 11.7f, 10.9f, 12.3f, 11.3f, 12.7f);
        lineTo(p3, 14.8f, 16.2f);
        lineTo(p3, 11.3f, 19.8f);
        cubicTo(p3, 10.9f, 20.2f, 10.9f, 20.8f, 11.3f, 21.2f);
        cubicTo(p3, 11.7f, 21.6f, 12.3f, 21.6f, 12.7f, 21.2f);
        lineTo(p3, 16.2f, 17.7f);
        lineTo(p3, 19.8f, 21.2f);
        cubicTo(p3, 20.2f, 21.6f, 20.8f, 21.6f, 21.2f, 21.2f);
        cubicTo(p3, 21.6f, 20.8f, 21.6f, 20.2f, 21.2f, 19.8f);
        lineTo(p3, 17.7f, 16.2f);
        lineTo(p3, 21.2f, 12.7f);
        cubicTo(p3, 21.6f, 12.3f, 21.6f, 11.7f, 21.2f, 11.3f);
        cubicTo(p3, 20.8f, 10.9f, 20.2f, 10.9f, 19.8f, 11.3f);
        lineTo(p3, 16.2f, 14.8f);
        closePath(p3);
        // Even-odd fill counts the X as covered twice, so it stays transparent and the circle
        // shows a cut-out instead of a solid disc.
        setFillType(p3, Path.FillType.EVEN_ODD);
        drawPath(canvas, p3, p2);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Comes after the last restore, so nothing obtained or copied above is used after this
        // call.
        recycleForLooper(looper);
    }
}
