/*
 * Draws a 48 by 48 icon in untransformed canvas coordinates: two L-shaped corner strokes, two open
 * arcs of a circle around the centre, and six small dots on the ends of those strokes. One fill
 * base paint and one stroke base paint are set up first. The four strokes share one copy of the
 * stroke paint, and its colour is changed before each draw. Each dot gets its own fill copy and
 * its own stroke copy. Colours come from colors by index: 0 to 3 for the strokes, and 4 to 15 for
 * the dots in fill-then-stroke pairs.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class DotsGridIcon extends SvgElement {
    /**
     * All path coordinates below stay between 3.1 and 44.9 on each axis, inside the 48 by 48 size
     * set here, and no matrix is applied to them.
     */
    public DotsGridIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        colors = new int[] {};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Paint fillPaintL10 = obtainPaint(looper);
        setPaintFlags(fillPaintL10, 389);
        setPaintStyle(fillPaintL10, Paint.Style.FILL);

        // The two base paints are never drawn with directly; each dot copies one paint of each
        // style from them.
        Paint strokePaintL10 = obtainPaint(looper);
        setPaintFlags(strokePaintL10, 389);
        setPaintStyle(strokePaintL10, Paint.Style.STROKE);

        // The stroke width of 2 is set on this copy only. The dot stroke paints below are copied
        // from strokePaintL10, not from this one, so they do not inherit it.
        Paint strokePaintL0 = copyPaint(looper, strokePaintL10);
        setPaintColor(strokePaintL0, colors[0]);
        setStrokeWidth(strokePaintL0, 2);

        Path path = obtainPath(looper);
        // Top-right corner: the stroke goes down from (42.5, 6.1) to (42.5, 15.1), then left to
        // (33.5, 15.1), forming a 9-unit L. It has no closePath, so it stays open and only the two
        // segments are stroked.
        moveTo(path, 42.5f, 6.1f);
        lineTo(path, 42.5f, 15.1f);
        lineTo(path, 33.5f, 15.1f);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, strokePaintL0);

        // The same paint object is reused, so its colour has to be set before each draw; the width
        // is set to 2 again alongside it.
        setPaintColor(strokePaintL0, colors[1]);
        setStrokeWidth(strokePaintL0, 2);

        Path path1 = obtainPath(looper);
        // The bottom-left corner mirrors the top-right one: up from (5.5, 41.9) to (5.5, 32.9),
        // then right to (14.5, 32.9).
        moveTo(path1, 5.5f, 41.9f);
        lineTo(path1, 5.5f, 32.9f);
        lineTo(path1, 14.5f, 32.9f);
        setFillType(path1, Path.FillType.WINDING);
        drawPath(canvas, path1, strokePaintL0);

        setPaintColor(strokePaintL0, colors[2]);
        setStrokeWidth(strokePaintL0, 2);

        Path path2 = obtainPath(looper);
        // An open arc on a circle of radius about 20 around (24, 24). It passes (44, 24) and (24,
        // 44) and runs clockwise on screen from (43.9, 22) to (6.4, 33.6). It has no closePath, so
        // only the curve is stroked.
        moveTo(path2, 43.9f, 22.0f);
        cubicTo(path2, 44.0f, 22.7f, 44.0f, 23.4f, 44.0f, 24.0f);
        cubicTo(path2, 44.0f, 24.6f, 44.0f, 25.4f, 43.9f, 26.0f);
        cubicTo(path2, 43.8f, 26.7f, 43.7f, 27.3f, 43.6f, 28.0f);
        cubicTo(path2, 43.5f, 28.7f, 43.3f, 29.3f, 43.1f, 29.9f);
        cubicTo(path2, 42.9f, 30.5f, 42.7f, 31.1f, 42.4f, 31.7f);
        cubicTo(path2, 42.1f, 32.3f, 41.9f, 32.9f, 41.6f, 33.4f);
        cubicTo(path2, 41.3f, 33.9f, 41.0f, 34.5f, 40.6f, 35.0f);
        cubicTo(path2, 40.2f, 35.5f, 39.9f, 36.0f, 39.4f, 36.5f);
        cubicTo(path2, 39.0f, 37.0f, 38.6f, 37.5f, 38.1f, 37.9f);
        cubicTo(path2, 37.6f, 38.3f, 37.2f, 38.8f, 36.7f, 39.2f);
        cubicTo(path2, 36.2f, 39.6f, 35.7f, 40.0f, 35.2f, 40.4f);
        cubicTo(path2, 34.7f, 40.8f, 34.1f, 41.1f, 33.6f, 41.4f);
        cubicTo(path2, 33.0f, 41.7f, 32.4f, 42.0f, 31.9f, 42.2f);
        cubicTo(path2, 31.3f, 42.5f, 30.7f, 42.7f, 30.1f, 42.9f);
        cubicTo(path2, 29.5f, 43.1f, 28.8f, 43.3f, 28.2f, 43.4f);
        cubicTo(path2, 27.6f, 43.5f, 26.9f, 43.6f, 26.2f, 43.7f);
        cubicTo(path2, 25.4f, 44.0f, 24.7f, 44.0f, 24.0f, 44.0f);
        cubicTo(path2, 23.3f, 44.0f, 22.6f, 44.0f, 22.0f, 43.9f);
        cubicTo(path2, 21.3f, 43.8f, 20.7f, 43.7f, 20.0f, 43.6f);
        cubicTo(path2, 19.3f, 43.5f, 18.7f, 43.3f, 18.1f, 43.1f);
        cubicTo(path2, 17.5f, 42.9f, 16.9f, 42.7f, 16.3f, 42.4f);
        cubicTo(path2, 15.7f, 42.1f, 15.1f, 41.9f, 14.6f, 41.6f);
        cubicTo(path2, 14.0f, 41.3f, 13.5f, 41.0f, 13.0f, 40.6f);
        cubicTo(path2, 12.5f, 40.2f, 12.0f, 39.9f, 11.5f, 39.4f);
        cubicTo(path2, 11.0f, 39.0f, 10.5f, 38.6f, 10.1f, 38.1f);
        cubicTo(path2, 9.7f, 37.6f, 9.0f, 37.2f, 8.6f, 36.7f);
        cubicTo(path2, 8.2f, 36.2f, 7.8f, 35.7f, 7.4f, 35.2f);
        cubicTo(path2, 7.0f, 34.7f, 6.7f, 34.1f, 6.4f, 33.6f);
        drawPath(canvas, path2, strokePaintL0);

        setPaintColor(strokePaintL0, colors[3]);
        setStrokeWidth(strokePaintL0, 2);

        Path path3 = obtainPath(looper);
        // A second arc on the same circle runs from (4.1, 26) through (4, 24) and (24, 4) to
        // (41.4, 14.4). The two arcs leave gaps at the lower left and upper right, where the
        // corner strokes sit.
        moveTo(path3, 4.1f, 26.0f);
        cubicTo(path3, 4.0f, 25.4f, 4.0f, 24.7f, 4.0f, 24.0f);
        cubicTo(path3, 4.0f, 23.3f, 4.0f, 22.6f, 4.1f, 22.0f);
        cubicTo(path3, 4.2f, 21.3f, 4.3f, 20.7f, 4.4f, 20.0f);
        cubicTo(path3, 4.5f, 19.3f, 4.7f, 18.7f, 4.9f, 18.1f);
        cubicTo(path3, 5.1f, 17.5f, 5.3f, 16.9f, 5.6f, 16.3f);
        cubicTo(path3, 5.9f, 15.7f, 6.1f, 15.1f, 6.4f, 14.6f);
        cubicTo(path3, 6.7f, 14.0f, 7.0f, 13.5f, 7.4f, 13.0f);
        cubicTo(path3, 7.8f, 12.5f, 8.1f, 12.0f, 8.6f, 11.5f);
        cubicTo(path3, 9.0f, 11.0f, 9.4f, 10.5f, 9.9f, 10.1f);
        cubicTo(path3, 10.4f, 9.7f, 10.8f, 9.2f, 11.3f, 8.8f);
        cubicTo(path3, 11.8f, 8.4f, 12.3f, 8.0f, 12.8f, 7.6f);
        cubicTo(path3, 13.3f, 7.2f, 13.9f, 6.9f, 14.4f, 6.6f);
        cubicTo(path3, 15.0f, 6.3f, 15.6f, 6.0f, 16.1f, 5.8f);
        cubicTo(path3, 16.7f, 5.5f, 17.3f, 5.3f, 17.9f, 5.1f);
        cubicTo(path3, 18.5f, 4.9f, 19.2f, 4.7f, 19.8f, 4.6f);
        cubicTo(path3, 20.5f, 4.5f, 21.1f, 4.4f, 21.8f, 4.3f);
        cubicTo(path3, 22.6f, 4.0f, 23.3f, 4.0f, 24.0f, 4.0f);
        cubicTo(path3, 24.7f, 4.0f, 25.4f, 4.0f, 26.0f, 4.1f);
        cubicTo(path3, 26.7f, 4.2f, 27.3f, 4.3f, 28.0f, 4.4f);
        cubicTo(path3, 28.7f, 4.5f, 29.3f, 4.7f, 29.9f, 4.9f);
        cubicTo(path3, 30.5f, 5.1f, 31.1f, 5.3f, 31.7f, 5.6f);
        cubicTo(path3, 32.3f, 5.9f, 32.9f, 6.1f, 33.4f, 6.4f);
        cubicTo(path3, 34.0f, 6.7f, 34.5f, 7.0f, 35.0f, 7.4f);
        cubicTo(path3, 35.5f, 7.8f, 36.0f, 8.1f, 36.5f, 8.6f);
        cubicTo(path3, 37.0f, 9.0f, 37.5f, 9.4f, 37.9f, 9.9f);
        cubicTo(path3, 38.3f, 10.4f, 38.8f, 10.8f, 39.2f, 11.3f);
        cubicTo(path3, 39.6f, 11.8f, 40.0f, 12.3f, 40.4f, 12.8f);
        cubicTo(path3, 40.8f, 13.3f, 41.1f, 13.9f, 41.4f, 14.4f);
        drawPath(canvas, path3, strokePaintL0);

        // Each dot is a circle of radius 1, built from four curves starting at its top point; this
        // one is centred at (14.4, 32.9), over the end of the bottom-left stroke. It is filled and
        // then outlined with the same path, so the outline is drawn over the fill.
        Paint fillPaintL4 = copyPaint(looper, fillPaintL10);
        Paint strokePaintL5 = copyPaint(looper, strokePaintL10);
        setPaintColor(fillPaintL4, colors[4]);
        setPaintColor(strokePaintL5, colors[5]);
        Path path4 = obtainPath(looper);
        moveTo(path4, 14.4f, 31.9f);
        cubicTo(path4, 15.0f, 31.9f, 15.4f, 32.3f, 15.4f, 32.9f);
        cubicTo(path4, 15.4f, 33.5f, 15.0f, 33.9f, 14.4f, 33.9f);
        cubicTo(path4, 13.8f, 33.9f, 13.4f, 33.5f, 13.4f, 32.9f);
        cubicTo(path4, 13.4f, 32.3f, 13.8f, 31.9f, 14.4f, 31.9f);
        closePath(path4);
        drawPath(canvas, path4, fillPaintL4);
        drawPath(canvas, path4, strokePaintL5);

        Paint fillPaintL6 = copyPaint(looper, fillPaintL10);
        Paint strokePaintL7 = copyPaint(looper, strokePaintL10);
        setPaintColor(fillPaintL6, colors[6]);
        setPaintColor(strokePaintL7, colors[7]);
        Path path5 = obtainPath(looper);
        // This dot is centred at (5.5, 42), the start of the bottom-left stroke.
        moveTo(path5, 5.5f, 41.0f);
        cubicTo(path5, 6.1f, 41.0f, 6.5f, 41.4f, 6.5f, 42.0f);
        cubicTo(path5, 6.5f, 42.6f, 6.1f, 43.0f, 5.5f, 43.0f);
        cubicTo(path5, 4.9f, 43.0f, 4.5f, 42.6f, 4.5f, 42.0f);
        cubicTo(path5, 4.5f, 41.4f, 4.9f, 41.0f, 5.5f, 41.0f);
        closePath(path5);
        drawPath(canvas, path5, fillPaintL6);
        drawPath(canvas, path5, strokePaintL7);

        Paint fillPaintL8 = copyPaint(looper, fillPaintL10);
        Paint strokePaintL9 = copyPaint(looper, strokePaintL10);
        setPaintColor(fillPaintL8, colors[8]);
        setPaintColor(strokePaintL9, colors[9]);
        Path path6 = obtainPath(looper);
        // This dot is centred at (33.5, 15.1), the end of the top-right stroke.
        moveTo(path6, 33.5f, 14.1f);
        cubicTo(path6, 34.1f, 14.1f, 34.5f, 14.5f, 34.5f, 15.1f);
        cubicTo(path6, 34.5f, 15.7f, 34.1f, 16.1f, 33.5f, 16.1f);
        cubicTo(path6, 32.9f, 16.1f, 32.5f, 15.7f, 32.5f, 15.1f);
        cubicTo(path6, 32.5f, 14.5f, 32.9f, 14.1f, 33.5f, 14.1f);
        closePath(path6);
        drawPath(canvas, path6, fillPaintL8);
        drawPath(canvas, path6, strokePaintL9);

        Paint fillPaintL10_0 = copyPaint(looper, fillPaintL10);
        Paint strokePaintLA = copyPaint(looper, strokePaintL10);
        setPaintColor(fillPaintL10_0, colors[10]);
        setPaintColor(strokePaintLA, colors[11]);
        Path path7 = obtainPath(looper);
        // This dot is centred at (42.5, 6), the start of the top-right stroke.
        moveTo(path7, 42.5f, 5.0f);
        cubicTo(path7, 43.1f, 5.0f, 43.5f, 5.4f, 43.5f, 6.0f);
        cubicTo(path7, 43.5f, 6.6f, 43.1f, 7.0f, 42.5f, 7.0f);
        cubicTo(path7, 41.9f, 7.0f, 41.5f, 6.6f, 41.5f, 6.0f);
        cubicTo(path7, 41.5f, 5.4f, 41.9f, 5.0f, 42.5f, 5.0f);
        closePath(path7);
        drawPath(canvas, path7, fillPaintL10_0);
        drawPath(canvas, path7, strokePaintLA);

        Paint fillPaintLC = copyPaint(looper, fillPaintL10);
        Paint strokePaintLD = copyPaint(looper, strokePaintL10);
        setPaintColor(fillPaintLC, colors[12]);
        setPaintColor(strokePaintLD, colors[13]);
        Path path8 = obtainPath(looper);
        // This dot is centred at (43.9, 22), the start of the first arc.
        moveTo(path8, 43.9f, 21.0f);
        cubicTo(path8, 44.5f, 21.0f, 44.9f, 21.4f, 44.9f, 22.0f);
        cubicTo(path8, 44.9f, 22.6f, 44.5f, 23.0f, 43.9f, 23.0f);
        cubicTo(path8, 43.3f, 23.0f, 42.9f, 22.6f, 42.9f, 22.0f);
        cubicTo(path8, 42.9f, 21.4f, 43.3f, 21.0f, 43.9f, 21.0f);
        closePath(path8);
        drawPath(canvas, path8, fillPaintLC);
        drawPath(canvas, path8, strokePaintLD);

        Paint fillPaintLE = copyPaint(looper, fillPaintL10);
        Paint strokePaintLF = copyPaint(looper, strokePaintL10);
        setPaintColor(fillPaintLE, colors[14]);
        setPaintColor(strokePaintLF, colors[15]);
        Path path9 = obtainPath(looper);
        // This dot is centred at (4.1, 26), the start of the second arc, and it is the last shape
        // drawn.
        moveTo(path9, 4.1f, 25.0f);
        cubicTo(path9, 4.7f, 25.0f, 5.1f, 25.4f, 5.1f, 26.0f);
        cubicTo(path9, 5.1f, 26.6f, 4.7f, 27.0f, 4.1f, 27.0f);
        cubicTo(path9, 3.5f, 27.0f, 3.1f, 26.6f, 3.1f, 26.0f);
        cubicTo(path9, 3.1f, 25.4f, 3.5f, 25.0f, 4.1f, 25.0f);
        closePath(path9);
        drawPath(canvas, path9, fillPaintLE);
        drawPath(canvas, path9, strokePaintLF);

        // This call comes after the final drawPath, so no paint or path obtained above is used
        // after it.
        recycleForLooper(looper);
    }
}
