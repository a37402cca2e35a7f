/*
 * Draws an 80 by 88 icon in four layers directly in canvas coordinates, with no matrices and no
 * save or restore. The layers are an open rounded-rectangle stroke, a filled circle over its lower
 * right corner, a two-segment stroke inside the circle, and a filled multi-contour shape in the
 * middle. Two base paints are set up first, one FILL and one STROKE, and each layer copies one of
 * them and sets its own colour from colors. draw expects a Canvas at args[0] and a Looper at
 * args[1], and recycleForLooper runs after the last draw. Later layers cover earlier ones, so the
 * draw order decides what stays visible.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgRenderer;

public class PhoneUserIcon extends SvgRenderer {
    public PhoneUserIcon() {
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        colors = new int[]{
            0xFFFFFFFF, 
            0xFFF67B29, 
            0xFFFFFFFF, 
            0xFFFFFFFF, 
        };
    }

    @Override
    public void draw(final Object... args) {
        final Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];

        Paint p0 = obtainPaint(looper);
        setPaintFlags(p0, 389);
        setPaintStyle(p0, Paint.Style.FILL);

        // Stroke layers (p2, p4) use p1 as the base for copyPaint, and fill layers (p3, p5) use
        // p0.
        Paint p1 = obtainPaint(looper);
        setPaintFlags(p1, 389);
        setPaintStyle(p1, Paint.Style.STROKE);

        Paint p2 = copyPaint(looper, p1);
        setPaintColor(p2, colors[0	]);
        // Round caps and joins shape the two open ends of path0 and the bend of path2. The ends of
        // path0 end up beneath the circle drawn next.
        setStrokeWidth(p2, 2.300000f);
        setStrokeCap(p2, Paint.Cap.ROUND);
        setStrokeJoin(p2, Paint.Join.ROUND);

        Path path0 = obtainPath(looper);
        // The outline starts at (53.5, 64.6) and stops at (61.4, 52.4) without closePath, leaving
        // the lower right corner open. Each of the three corners is a cubic of radius 6.6, since
        // 23.9 - 17.3 = 6.6 and 64.6 - 58.0 = 6.6.
        moveTo(path0, 53.500000f, 64.600000f);
        lineTo(path0, 23.900000f, 64.600000f);
        cubicTo(path0, 20.300000f, 64.600000f, 17.300000f, 61.600000f, 17.300000f, 58.000000f);
        lineTo(path0, 17.300000f, 27.100000f);
        cubicTo(path0, 17.300000f, 23.500000f, 20.300000f, 20.500000f, 23.900000f, 20.500000f);
        lineTo(path0, 54.800000f, 20.500000f);
        cubicTo(path0, 58.400000f, 20.500000f, 61.400000f, 23.500000f, 61.400000f, 27.100000f);
        lineTo(path0, 61.400000f, 52.400000f);
        drawPath(canvas, path0, p2);

        // Drawn after path0 so that the circle covers the outline's open ends, which both lie
        // inside it. For example, (53.5, 64.6) is about 8.2 from the centre (60.2, 59.9), within
        // the 11.6 radius.
        Paint p3 = copyPaint(looper, p0);
        setPaintColor(p3, colors[1	]);

        Path path1 = obtainPath(looper);
        // The circle is four cubics with centre (60.2, 59.9) and radius 11.6, from 71.8 - 60.2.
        // Control points sit 6.4 from each end point, and 6.4 / 11.6 ≈ 0.552, the usual ratio for
        // approximating a quarter circle with one cubic.
        moveTo(path1, 60.200000f, 48.300000f);
        cubicTo(path1, 66.600000f, 48.300000f, 71.800000f, 53.500000f, 71.800000f, 59.900000f);
        cubicTo(path1, 71.800000f, 66.300000f, 66.600000f, 71.500000f, 60.200000f, 71.500000f);
        cubicTo(path1, 53.800000f, 71.500000f, 48.600000f, 66.300000f, 48.600000f, 59.900000f);
        cubicTo(path1, 48.600000f, 53.500000f, 53.800000f, 48.300000f, 60.200000f, 48.300000f);
        closePath(path1);
        drawPath(canvas, path1, p3);

        Paint p4 = copyPaint(looper, p1);
        setPaintColor(p4, colors[2	]);
        setStrokeWidth(p4, 2.300000f);
        setStrokeCap(p4, Paint.Cap.ROUND);
        setStrokeJoin(p4, Paint.Join.ROUND);

        // Two strokes: the first runs down and right from (56.7, 62.2) to (59.0, 64.6), the second
        // up and right to (64.8, 56.4). Both lie inside the circle and are drawn after it, so they
        // stay visible on top.
        Path path2 = obtainPath(looper);
        moveTo(path2, 56.700000f, 62.200000f);
        lineTo(path2, 59.000000f, 64.600000f);
        lineTo(path2, 64.800000f, 56.400000f);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, p4);

        Paint p5 = copyPaint(looper, p0);
        setPaintColor(p5, colors[3	]);

        // Seven subpaths, each started by moveTo and ended by closePath, filled together with one
        // paint.
        Path path3 = obtainPath(looper);
        moveTo(path3, 34.800000f, 43.400000f);
        cubicTo(path3, 34.800000f, 43.400000f, 34.800000f, 44.100000f, 34.800000f, 44.400000f);
        cubicTo(path3, 34.500000f, 50.800000f, 34.200000f, 53.300000f, 33.400000f, 54.300000f);
        cubicTo(path3, 32.900000f, 54.900000f, 32.400000f, 55.100000f, 31.500000f, 55.200000f);
        cubicTo(path3, 30.800000f, 55.300000f, 29.500000f, 55.300000f, 28.100000f, 55.200000f);
        cubicTo(path3, 28.100000f, 54.400000f, 27.800000f, 53.300000f, 27.300000f, 52.600000f);
        cubicTo(path3, 28.600000f, 52.700000f, 29.900000f, 52.700000f, 30.300000f, 52.700000f);
        cubicTo(path3, 30.700000f, 52.700000f, 31.000000f, 52.700000f, 31.200000f, 52.400000f);
        cubicTo(path3, 31.700000f, 51.900000f, 31.900000f, 50.100000f, 32.200000f, 45.600000f);
        lineTo(path3, 27.000000f, 45.600000f);
        cubicTo(path3, 27.200000f, 43.400000f, 27.300000f, 39.800000f, 27.300000f, 37.100000f);
        lineTo(path3, 32.300000f, 37.100000f);
        lineTo(path3, 32.300000f, 33.400000f);
        lineTo(path3, 26.800000f, 33.400000f);
        lineTo(path3, 26.800000f, 31.100000f);
        lineTo(path3, 34.700000f, 31.100000f);
        lineTo(path3, 34.700000f, 39.500000f);
        lineTo(path3, 29.400000f, 39.500000f);
        cubicTo(path3, 29.400000f, 40.900000f, 29.300000f, 42.200000f, 29.300000f, 43.400000f);
        cubicTo(path3, 29.300000f, 43.400000f, 34.800000f, 43.400000f, 34.800000f, 43.400000f);
        closePath(path3);
        moveTo(path3, 51.800000f, 50.400000f);
        lineTo(path3, 44.800000f, 50.400000f);
        lineTo(path3, 44.800000f, 55.300000f);
        lineTo(path3, 42.100000f, 55.300000f);
        lineTo(path3, 42.100000f, 50.400000f);
        lineTo(path3, 35.000000f, 50.400000f);
        lineTo(path3, 35.000000f, 48.100000f);
        lineTo(path3, 42.200000f, 48.100000f);
        lineTo(path3, 42.200000f, 46.000000f);
        lineTo(path3, 36.500000f, 46.000000f);
        lineTo(path3, 36.500000f, 35.600000f);
        lineTo(path3, 44.200000f, 35.600000f);
        cubicTo(path3, 45.200000f, 34.000000f, 46.500000f, 31.500000f, 47.100000f, 29.700000f);
        lineTo(path3, 49.700000f, 30.500000f);
        cubicTo(path3, 48.900000f, 32.200000f, 47.700000f, 34.100000f, 46.800000f, 35.600000f);
        lineTo(path3, 50.700000f, 35.600000f);
        lineTo(path3, 50.700000f, 46.000000f);
        lineTo(path3, 44.900000f, 46.000000f);
        lineTo(path3, 44.900000f, 48.100000f);
        lineTo(path3, 51.900000f, 48.100000f);
        lineTo(path3, 51.900000f, 50.400000f);
        closePath(path3);
        moveTo(path3, 40.200000f, 35.300000f);
        cubicTo(path3, 39.700000f, 34.100000f, 38.600000f, 32.300000f, 37.600000f, 30.900000f);
        lineTo(path3, 39.700000f, 30.000000f);
        cubicTo(path3, 40.700000f, 31.300000f, 41.800000f, 33.000000f, 42.400000f, 34.200000f);
        lineTo(path3, 40.200000f, 35.300000f);
        closePath(path3);
        // Under WINDING fill, this rectangle and the three after it become holes. They run
        // opposite to the contour that encloses them: that contour's top edge at y 35.6 heads
        // toward larger x, while theirs head toward smaller x. Inside them the winding count is
        // therefore zero, and reversing their point order would fill them solid.
        moveTo(path3, 38.900000f, 40.000000f);
        lineTo(path3, 42.300000f, 40.000000f);
        lineTo(path3, 42.300000f, 37.800000f);
        lineTo(path3, 38.900000f, 37.800000f);
        lineTo(path3, 38.900000f, 40.000000f);
        closePath(path3);
        moveTo(path3, 42.200000f, 44.100000f);
        lineTo(path3, 42.200000f, 41.900000f);
        lineTo(path3, 38.800000f, 41.900000f);
        lineTo(path3, 38.800000f, 44.100000f);
        lineTo(path3, 42.200000f, 44.100000f);
        closePath(path3);
        moveTo(path3, 48.200000f, 37.800000f);
        lineTo(path3, 44.800000f, 37.800000f);
        lineTo(path3, 44.800000f, 40.000000f);
        lineTo(path3, 48.200000f, 40.000000f);
        lineTo(path3, 48.200000f, 37.800000f);
        closePath(path3);
        moveTo(path3, 48.200000f, 41.900000f);
        lineTo(path3, 44.800000f, 41.900000f);
        lineTo(path3, 44.800000f, 44.100000f);
        lineTo(path3, 48.200000f, 44.100000f);
        lineTo(path3, 48.200000f, 41.900000f);
        closePath(path3);
        setFillType(path3, Path.FillType.WINDING);
        drawPath(canvas, path3, p5);

        // Follows the last drawPath, after every paint and path obtained from the looper has been
        // used.
        recycleForLooper(looper);
    }   
}
