/*
 * Draws a 40-by-40 icon of an upward arrow beneath a horizontal bar, filled with the single colour
 * in colors. The constructor fixes the size and palette. draw takes the canvas and a looper from
 * its arguments, builds a chain of nested translations, and fills one two-subpath path with a copy
 * of a base fill paint. Every matrix, paint and path is obtained against that looper, and the
 * method ends by passing the same looper to recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class BadgeIcon40 extends SvgElement {

    public BadgeIcon40() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{
                0xFF919499
        };
    }

    @Override
    public void draw(Object... objs) {
        // objs must hold a Canvas at index 0 and a Looper at index 1. A shorter array fails with
        // ArrayIndexOutOfBoundsException, and other types fail with ClassCastException.
        Canvas canvas = (Canvas) objs[0];
        Looper looper = (Looper) objs[1];
        // The six translations sum to (4, 3): x is -548 + 0 + 520 + 18 + 10 + 4 and y is -1480 +
        // 1464 + 0 + 16 + 0 + 3. So the path's box of about 0.4..31.6 by 0..34 lands at 4.4..35.6
        // by 3..37 inside the 40-unit square.
        Matrix xform0 = obtainMatrix(looper);
        preTranslate(xform0, -548f, -1480f);
        Matrix xform1 = obtainMatrix(looper);
        preTranslate(xform1, 0f, 1464f);
        Matrix xform2 = obtainMatrix(looper);
        preTranslate(xform2, 520f, 0f);
        Matrix xform3 = obtainMatrix(looper);
        preTranslate(xform3, 18f, 16f);
        Matrix xform4 = obtainMatrix(looper);
        preTranslate(xform4, 10f, 0f);
        Matrix xform5 = obtainMatrix(looper);
        preTranslate(xform5, 4f, 3f);
        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.FILL);
        // Each saveCanvas here pairs with one of the six restoreCanvas calls at the end, so the
        // stacked translations are popped in reverse order before draw returns.
        saveCanvas(canvas);
        concatCanvas(canvas, xform0);
        saveCanvas(canvas);
        concatCanvas(canvas, xform1);
        saveCanvas(canvas);
        concatCanvas(canvas, xform2);
        saveCanvas(canvas);
        concatCanvas(canvas, xform3);
        saveCanvas(canvas);
        concatCanvas(canvas, xform4);

        saveCanvas(canvas);
        Paint paint1 = copyPaint(looper, paint0);
        setPaintColor(paint1, colors[0]);

        concatCanvas(canvas, xform5);
        Paint paint2 = copyPaint(looper, paint1);
        Path path0 = obtainPath(looper);
        // First subpath is the arrow: a shaft 3 units wide (x 14.5..17.5) running from y 10.1 down
        // to 32.5, with diagonal arms meeting at a rounded tip near (16, 5).
        moveTo(path0, 16.9f, 5.3f);
        lineTo(path0, 17.1f, 5.4f);
        lineTo(path0, 31.1f, 19.4f);
        cubicTo(path0, 31.6f, 20.0f, 31.6f, 21.0f, 31.1f, 21.6f);
        cubicTo(path0, 30.5f, 22.1f, 29.6f, 22.1f, 29.1f, 21.7f);
        lineTo(path0, 28.9f, 21.6f);
        lineTo(path0, 17.5f, 10.1f);
        lineTo(path0, 17.5f, 32.5f);
        cubicTo(path0, 17.5f, 33.3f, 16.8f, 34.0f, 16.0f, 34.0f);
        cubicTo(path0, 15.2f, 34.0f, 14.6f, 33.4f, 14.5f, 32.6f);
        lineTo(path0, 14.5f, 32.5f);
        lineTo(path0, 14.5f, 10.1f);
        lineTo(path0, 3.1f, 21.6f);
        cubicTo(path0, 2.5f, 22.1f, 1.6f, 22.1f, 1.1f, 21.7f);
        lineTo(path0, 0.9f, 21.6f);
        cubicTo(path0, 0.4f, 21.0f, 0.4f, 20.1f, 0.8f, 19.6f);
        lineTo(path0, 0.9f, 19.4f);
        lineTo(path0, 14.9f, 5.4f);
        cubicTo(path0, 15.5f, 4.9f, 16.4f, 4.9f, 16.9f, 5.3f);
        closePath(path0);
        // Second subpath is a 31-by-3 bar with rounded ends across the top. It is separate from
        // the arrow, whose tip starts lower at about y 4.9.
        moveTo(path0, 30.0f, 0.0f);
        cubicTo(path0, 30.8f, 0.0f, 31.5f, 0.7f, 31.5f, 1.5f);
        cubicTo(path0, 31.5f, 2.3f, 30.9f, 2.9f, 30.1f, 3.0f);
        lineTo(path0, 30.0f, 3.0f);
        lineTo(path0, 2.0f, 3.0f);
        cubicTo(path0, 1.2f, 3.0f, 0.5f, 2.3f, 0.5f, 1.5f);
        cubicTo(path0, 0.5f, 0.7f, 1.1f, 0.1f, 1.9f, 0.0f);
        lineTo(path0, 2.0f, 0.0f);
        lineTo(path0, 30.0f, 0.0f);
        closePath(path0);
        setFillType(path0, Path.FillType.WINDING);
        drawPath(canvas, path0, paint2);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
