/*
 * Draws an 88 by 88 icon as a ring of eight filled segments around an open centre, each segment in
 * its own colour. The constructor sets the size and an eight-entry colour table. Draw stacks six
 * translations on the canvas and builds one fill paint. It then recolours that single paint and
 * fills a freshly obtained path for each segment in turn, before unwinding the saves and recycling
 * through the Looper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ColorWheelIcon extends SvgElement {
    public ColorWheelIcon() {
        this.flags = 0;
        this.width = 88;
        this.height = 88;
        this.minSdk = 0;
        // There is one colour per segment, and the entries are used in order from index 0 to 7.
        this.colors = new int[]{-43179, -8303617, -16730895, -21945, -860672, -16714958, -16716561, -6099426};
    }

    @Override
    public void draw(Object... objectArr) {
        // Index 0 must be a Canvas and index 1 a Looper; a shorter array or the wrong types throw
        // at these casts.
        Canvas canvas = (Canvas) objectArr[0];
        Looper looper = (Looper) objectArr[1];
        // The six translations add up to x = 60 - 208 + 132 + 16 + 2.6 = 2.6 and y = -1305 + 1237
        // + 62 + 6 + 2.6 = 2.6. Because the paths span 0 to 82.7, the ring lands between 2.6 and
        // 85.3 inside the 88-unit box.
        Matrix obtainMatrix = obtainMatrix(looper);
        preTranslate(obtainMatrix, 60.0f, -1305.0f);
        Matrix obtainMatrix2 = obtainMatrix(looper);
        preTranslate(obtainMatrix2, -208.0f, 1237.0f);
        Matrix obtainMatrix3 = obtainMatrix(looper);
        preTranslate(obtainMatrix3, 0.0f, 62.0f);
        Matrix obtainMatrix4 = obtainMatrix(looper);
        preTranslate(obtainMatrix4, 132.0f, 0.0f);
        Matrix obtainMatrix5 = obtainMatrix(looper);
        preTranslate(obtainMatrix5, 16.0f, 6.0f);
        Matrix obtainMatrix6 = obtainMatrix(looper);
        preTranslate(obtainMatrix6, 2.6f, 2.6f);
        Paint obtainPaint = obtainPaint(looper);
        setPaintFlags(obtainPaint, 389);
        setPaintStyle(obtainPaint, Style.FILL);
        // These six saves are balanced by the six restores at the end.
        saveCanvas(canvas);
        concatCanvas(canvas, obtainMatrix);
        saveCanvas(canvas);
        concatCanvas(canvas, obtainMatrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, obtainMatrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, obtainMatrix4);
        saveCanvas(canvas);
        concatCanvas(canvas, obtainMatrix5);
        saveCanvas(canvas);
        concatCanvas(canvas, obtainMatrix6);
        // All eight segments share this one paint, with only its colour changed, so each
        // setPaintColor must come before the drawPath it is meant for.
        Paint copyPaint = copyPaint(looper, obtainPaint);
        setPaintColor(copyPaint, this.colors[0]);
        Path obtainPath = obtainPath(looper);
        // First segment: an outer arc from (41.4, 0), a straight edge in toward the centre, a
        // short bend, and a vertical edge back out at x = 53.9. The ring is centred near (41.4,
        // 41.4) with outer radius 41.4. The inner bends lie about 15.5 from the centre (41.4 -
        // 25.9), which leaves the middle empty.
        moveTo(obtainPath, 41.4f, 0.0f);
        cubicTo(obtainPath, 35.6f, 0.0f, 30.1f, 1.2f, 25.2f, 3.3f);
        lineTo(obtainPath, 52.3f, 30.4f);
        cubicTo(obtainPath, 52.9f, 31.0f, 53.4f, 31.6f, 53.9f, 32.2f);
        lineTo(obtainPath, 53.9f, 1.9f);
        cubicTo(obtainPath, 49.9f, 0.7f, 45.7f, 0.0f, 41.4f, 0.0f);
        // None of the eight contours calls closePath; filling closes each one from its last point
        // back to its start.
        setFillType(obtainPath, FillType.EVEN_ODD);
        drawPath(canvas, obtainPath, copyPaint);
        setPaintColor(copyPaint, this.colors[1]);
        // Each segment gets a new path from obtainPath instead of reusing the previous one.
        obtainPath = obtainPath(looper);
        moveTo(obtainPath, 56.8f, 3.0f);
        lineTo(obtainPath, 56.8f, 41.4f);
        cubicTo(obtainPath, 56.8f, 42.2f, 56.8f, 43.0f, 56.6f, 43.8f);
        lineTo(obtainPath, 78.1f, 22.3f);
        cubicTo(obtainPath, 73.5f, 13.6f, 66.0f, 6.7f, 56.8f, 3.0f);
        setFillType(obtainPath, FillType.EVEN_ODD);
        drawPath(canvas, obtainPath, copyPaint);
        setPaintColor(copyPaint, this.colors[2]);
        obtainPath = obtainPath(looper);
        moveTo(obtainPath, 79.4f, 25.2f);
        lineTo(obtainPath, 52.3f, 52.3f);
        cubicTo(obtainPath, 51.7f, 52.9f, 51.1f, 53.4f, 50.5f, 53.9f);
        lineTo(obtainPath, 80.8f, 53.9f);
        cubicTo(obtainPath, 82.0f, 49.9f, 82.7f, 45.7f, 82.7f, 41.4f);
        cubicTo(obtainPath, 82.7f, 35.6f, 81.5f, 30.1f, 79.4f, 25.2f);
        setFillType(obtainPath, FillType.EVEN_ODD);
        drawPath(canvas, obtainPath, copyPaint);
        setPaintColor(copyPaint, this.colors[3]);
        // This segment ends with a line back to its start point (22.3, 4.6), unlike the others,
        // which end on a curve.
        obtainPath = obtainPath(looper);
        moveTo(obtainPath, 22.3f, 4.6f);
        cubicTo(obtainPath, 13.6f, 9.2f, 6.7f, 16.7f, 3.0f, 25.9f);
        lineTo(obtainPath, 41.4f, 25.9f);
        cubicTo(obtainPath, 42.2f, 25.9f, 43.0f, 26.0f, 43.8f, 26.1f);
        lineTo(obtainPath, 22.3f, 4.6f);
        setFillType(obtainPath, FillType.EVEN_ODD);
        drawPath(canvas, obtainPath, copyPaint);
        setPaintColor(copyPaint, this.colors[4]);
        obtainPath = obtainPath(looper);
        // The remaining four segments repeat the same arc, edge and bend pattern, rotated around
        // the centre.
        moveTo(obtainPath, 32.2f, 28.9f);
        lineTo(obtainPath, 1.9f, 28.9f);
        cubicTo(obtainPath, 0.7f, 32.8f, 0.0f, 37.0f, 0.0f, 41.4f);
        cubicTo(obtainPath, 0.0f, 47.1f, 1.2f, 52.6f, 3.3f, 57.5f);
        lineTo(obtainPath, 30.4f, 30.4f);
        cubicTo(obtainPath, 31.0f, 29.8f, 31.6f, 29.3f, 32.2f, 28.9f);
        setFillType(obtainPath, FillType.EVEN_ODD);
        drawPath(canvas, obtainPath, copyPaint);
        setPaintColor(copyPaint, this.colors[5]);
        obtainPath = obtainPath(looper);
        moveTo(obtainPath, 28.9f, 50.5f);
        lineTo(obtainPath, 28.9f, 80.8f);
        cubicTo(obtainPath, 32.8f, 82.0f, 37.0f, 82.7f, 41.4f, 82.7f);
        cubicTo(obtainPath, 47.1f, 82.7f, 52.6f, 81.5f, 57.5f, 79.4f);
        lineTo(obtainPath, 30.4f, 52.3f);
        cubicTo(obtainPath, 29.8f, 51.7f, 29.3f, 51.1f, 28.9f, 50.5f);
        setFillType(obtainPath, FillType.EVEN_ODD);
        drawPath(canvas, obtainPath, copyPaint);
        setPaintColor(copyPaint, this.colors[6]);
        obtainPath = obtainPath(looper);
        moveTo(obtainPath, 39.0f, 56.6f);
        lineTo(obtainPath, 60.4f, 78.1f);
        cubicTo(obtainPath, 69.1f, 73.5f, 76.0f, 66.0f, 79.7f, 56.8f);
        lineTo(obtainPath, 41.4f, 56.8f);
        cubicTo(obtainPath, 40.5f, 56.8f, 39.8f, 56.8f, 39.0f, 56.6f);
        setFillType(obtainPath, FillType.EVEN_ODD);
        drawPath(canvas, obtainPath, copyPaint);
        setPaintColor(copyPaint, this.colors[7]);
        obtainPath = obtainPath(looper);
        moveTo(obtainPath, 26.1f, 39.0f);
        lineTo(obtainPath, 4.6f, 60.4f);
        cubicTo(obtainPath, 9.2f, 69.1f, 16.7f, 76.0f, 25.9f, 79.7f);
        lineTo(obtainPath, 25.9f, 41.4f);
        cubicTo(obtainPath, 25.9f, 40.5f, 26.0f, 39.8f, 26.1f, 39.0f);
        setFillType(obtainPath, FillType.EVEN_ODD);
        // The eighth fill completes the ring; after it the colour table has been used in full.
        drawPath(canvas, obtainPath, copyPaint);
        // Restores undo the translations in reverse, leaving the caller's canvas as it was before
        // draw.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Recycling runs only after the last drawPath and restore.
        recycleForLooper(looper);
    }
}
