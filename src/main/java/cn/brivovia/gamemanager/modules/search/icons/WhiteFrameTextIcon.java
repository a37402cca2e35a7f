/*
 * Paints a large background rectangle, then draws a rounded slanted box with a text string on it
 * twice, each pass in its own colors, in a 35 by 26 area. The background is drawn under the first
 * translation only, and the first box and text after two more. One state is then popped and a
 * fourth translation pushed for the second pass. p2 serves both the background and the first box,
 * with its color changed in between, and every text draw gets a fresh paint copy. Four saves are
 * matched by four restores before recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.search.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class WhiteFrameTextIcon extends SvgElement {
    public WhiteFrameTextIcon() {
        flags = 0;
        width = 35;
        height = 26;
        minSdk = 0;
        colors = new int[]{};
    }

    @Override
    public void draw(Object... params) {
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        // After m1, m2 and m3 the offsets cancel: -597 + 32 + 565 = 0 and -467 + 393 + 74 = 0. m4
        // holds the same values as m3, so the second pass lands on the same spot.
        final Matrix m1 = obtainMatrix(looper);
        preTranslate(m1, -597, -467);
        final Matrix m2 = obtainMatrix(looper);
        preTranslate(m2, 32, 393);
        final Matrix m3 = obtainMatrix(looper);
        preTranslate(m3, 565, 74);
        final Matrix m4 = obtainMatrix(looper);
        preTranslate(m4, 565, 74);
        final Paint p1 = obtainPaint(looper);
        setPaintFlags(p1, 389);
        setPaintStyle(p1, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, m1);
        final Paint p2 = copyPaint(looper, p1);
        setPaintColor(p2, colors[0]);
        final Path p3 = obtainPath(looper);
        // Under m1 alone this 720 by 1334 rectangle spans x -597..123 and y -467..867, covering
        // the whole 35 by 26 area.
        moveTo(p3, 0, 0);
        lineTo(p3, 720, 0);
        lineTo(p3, 720, 1334);
        lineTo(p3, 0, 1334);
        lineTo(p3, 0, 0);
        closePath(p3);
        drawPath(canvas, p3, p2);
        saveCanvas(canvas);
        concatCanvas(canvas, m2);
        saveCanvas(canvas);
        concatCanvas(canvas, m3);
        // The background is already drawn, so changing p2's color now affects only the box.
        setPaintColor(p2, colors[1]);
        final Path p4 = obtainPath(looper);
        moveTo(p4, 6, 0);
        lineTo(p4, 32.6f, 0);
        cubicTo(p4, 33.7f, 0, 34.6f, 0.9f, 34.6f, 2);
        cubicTo(p4, 34.6f, 2.1f, 34.6f, 2.2f, 34.6f, 2.3f);
        lineTo(p4, 31, 24.3f);
        cubicTo(p4, 30.8f, 25.3f, 30, 26, 29, 26);
        lineTo(p4, 2.4f, 26);
        cubicTo(p4, 1.3f, 26, 0.4f, 25.1f, 0.4f, 24);
        cubicTo(p4, 0.4f, 23.9f, 0.4f, 23.8f, 0.4f, 23.7f);
        lineTo(p4, 4, 1.7f);
        cubicTo(p4, 4.2f, 0.7f, 5, 0, 6, 0);
        closePath(p4);
        setFillType(p4, Path.FillType.WINDING);
        drawPath(canvas, p4, p2);
        final Paint p5 = copyPaint(looper, p1);
        setPaintColor(p5, colors[2]);
        setTextSize(p5, 18);
        drawText(canvas, "", 8.5f, 19, copyPaint(looper, p5));
        // Pops only m3, returning to the m1 plus m2 state so m4 can be applied in its place.
        restoreCanvas(canvas);
        saveCanvas(canvas);
        concatCanvas(canvas, m4);
        final Paint p6 = copyPaint(looper, p1);
        setPaintColor(p6, colors[3]);
        final Path p7 = obtainPath(looper);
        // Same outline at the same position as the first box, so this pass paints over the first
        // box and its text.
        moveTo(p7, 6, 0);
        lineTo(p7, 32.6f, 0);
        cubicTo(p7, 33.7f, 0, 34.6f, 0.9f, 34.6f, 2);
        cubicTo(p7, 34.6f, 2.1f, 34.6f, 2.2f, 34.6f, 2.3f);
        lineTo(p7, 31, 24.3f);
        cubicTo(p7, 30.8f, 25.3f, 30, 26, 29, 26);
        lineTo(p7, 2.4f, 26);
        cubicTo(p7, 1.3f, 26, 0.4f, 25.1f, 0.4f, 24);
        cubicTo(p7, 0.4f, 23.9f, 0.4f, 23.8f, 0.4f, 23.7f);
        lineTo(p7, 4, 1.7f);
        cubicTo(p7, 4.2f, 0.7f, 5, 0, 6, 0);
        closePath(p7);
        setFillType(p7, Path.FillType.WINDING);
        drawPath(canvas, p7, p6);
        final Paint p8 = copyPaint(looper, p1);
        setPaintColor(p8, colors[4]);
        setTextSize(p8, 18);
        // Same size and baseline (8.5, 19) as the first text, so it overlays it.
        drawText(canvas, "", 8.5f, 19, copyPaint(looper, p8));
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
