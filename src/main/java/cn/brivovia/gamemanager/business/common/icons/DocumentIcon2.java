/*
 * Draws one filled outline with a hole and two rounded bars beside it into a 48 by 48 box on the
 * given canvas. The matrices, the paint and the path all come from the Looper passed in args.
 * Three nested transforms are pushed with paired save and concat calls, and then one combined path
 * is filled. The three saves are popped before recycleForLooper runs.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class DocumentIcon2 extends SvgElement {

    /**
     * The 48 by 48 size fits the geometry: the path reaches x 41.5 and y 42.8, and after the (3,
     * 2.7) offset its far corner sits at (44.5, 45.5). colors holds one entry, which draw reads as
     * colors[0].
     */
    public DocumentIcon2() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        colors = new int[]{-1};
    }

    @Override
    public void draw(Object... args) {
        // args must hold a Canvas at index 0 and a Looper at index 1. A wrong type throws
        // ClassCastException, and fewer than two arguments throw ArrayIndexOutOfBoundsException.
        Canvas canvas = (Canvas) args[0];
        Looper lp = (Looper) args[1];

        Matrix m0, m1, m2;
        Path p;
        Paint paint;

        m0 = obtainMatrix(lp);
        // The offsets of m0 and m1 cancel, (-24, -612) and then (24, 612), so only m2 changes the
        // placement. For example, the start point (20.3, 0.6) lands at (23.3, 3.3).
        preTranslate(m0, -24.0f, -612.0f);
        m1 = obtainMatrix(lp);
        preTranslate(m1, 24.0f, 612.0f);
        m2 = obtainMatrix(lp);
        preTranslate(m2, 3.0f, 2.7f);

        paint = obtainPaint(lp);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        // There are three saves here and three restores at the end, and they must stay paired so
        // the call leaves the canvas save stack as deep as it found it.
        saveCanvas(canvas);
        concatCanvas(canvas, m0);

        saveCanvas(canvas);
        concatCanvas(canvas, m1);

        saveCanvas(canvas);

        Paint solidPaint = copyPaint(lp, paint);
        setPaintColor(solidPaint, colors[0]);
        concatCanvas(canvas, m2);

        // solidPaint2 is taken from solidPaint after its color is set, so the color must be set
        // before this line.
        Paint solidPaint2 = copyPaint(lp, solidPaint);

        p = obtainPath(lp);
        moveTo(p, 20.3f, 0.6f);

        cubicTo(p, 22.1f, -0.6f, 24.6f, 0.0f, 25.8f, 1.9f);
        cubicTo(p, 26.2f, 2.5f, 26.4f, 3.3f, 26.4f, 4.0f);

        lineTo(p, 26.4f, 4.0f);

        lineTo(p, 26.4f, 38.8f);

        cubicTo(p, 26.4f, 41.0f, 24.6f, 42.8f, 22.4f, 42.8f);
        cubicTo(p, 21.6f, 42.8f, 20.9f, 42.6f, 20.3f, 42.2f);

        lineTo(p, 20.3f, 42.2f);
        lineTo(p, 9.3f, 35.3f);
        lineTo(p, 3.0f, 35.3f);

        cubicTo(p, 1.4f, 35.3f, 0.1f, 34.0f, 0.0f, 32.5f);

        lineTo(p, 0.0f, 32.5f);
        lineTo(p, 0.0f, 32.3f);
        lineTo(p, 0.0f, 11.3f);

        cubicTo(p, 0.0f, 9.6f, 1.3f, 8.3f, 3.0f, 8.3f);

        lineTo(p, 3.0f, 8.3f);
        lineTo(p, 8.0f, 8.3f);

        closePath(p);
        // This inner contour runs the opposite way to the outer one: left, down, right, then up,
        // against right, down, left, then up. Under the WINDING rule their counts cancel inside
        // it, so it becomes a hole and only the band between the two outlines is filled.
        moveTo(p, 22.4f, 4.0f);

        lineTo(p, 9.6f, 12.0f);

        cubicTo(p, 9.3f, 12.2f, 8.9f, 12.3f, 8.5f, 12.3f);

        lineTo(p, 8.5f, 12.3f);
        lineTo(p, 4.0f, 12.3f);
        lineTo(p, 4.0f, 31.3f);
        lineTo(p, 9.8f, 31.3f);

        cubicTo(p, 10.1f, 31.3f, 10.5f, 31.4f, 10.7f, 31.5f);

        lineTo(p, 10.7f, 31.5f);
        lineTo(p, 10.9f, 31.6f);
        lineTo(p, 22.4f, 38.8f);
        lineTo(p, 22.4f, 4.0f);

        closePath(p);
        // This bar (x 30.5 to 34.5) and the next one (x 37.5 to 41.5) overlap no other contour, so
        // each fills solid under either fill rule.
        moveTo(p, 32.5f, 11.3f);

        cubicTo(p, 33.6f, 11.3f, 34.4f, 12.1f, 34.5f, 13.1f);

        lineTo(p, 34.5f, 13.3f);
        lineTo(p, 34.5f, 29.3f);

        cubicTo(p, 34.5f, 30.4f, 33.6f, 31.3f, 32.5f, 31.3f);
        cubicTo(p, 31.4f, 31.3f, 30.6f, 30.5f, 30.5f, 29.4f);

        lineTo(p, 30.5f, 29.3f);
        lineTo(p, 30.5f, 13.3f);

        cubicTo(p, 30.5f, 12.2f, 31.4f, 11.3f, 32.5f, 11.3f);

        closePath(p);
        moveTo(p, 39.5f, 15.3f);

        cubicTo(p, 40.6f, 15.3f, 41.4f, 16.1f, 41.5f, 17.1f);

        lineTo(p, 41.5f, 17.3f);
        lineTo(p, 41.5f, 25.3f);

        cubicTo(p, 41.5f, 26.4f, 40.6f, 27.3f, 39.5f, 27.3f);
        cubicTo(p, 38.4f, 27.3f, 37.6f, 26.5f, 37.5f, 25.4f);

        lineTo(p, 37.5f, 25.3f);
        lineTo(p, 37.5f, 17.3f);

        cubicTo(p, 37.5f, 16.2f, 38.4f, 15.3f, 39.5f, 15.3f);

        closePath(p);

        setFillType(p, Path.FillType.WINDING);
        drawPath(canvas, p, solidPaint2);

        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        // recycleForLooper runs last, after the final draw and the three restores, so nothing
        // obtained through lp is used after it in this call.
        recycleForLooper(lp);
    }
}
