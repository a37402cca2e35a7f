/*
 * Draws an 80 by 88 line icon directly in canvas coordinates, with no matrices and no save or
 * restore. The layers are an open rounded-rectangle stroke, a stroked ring at its lower right
 * corner, one diagonal line across the ring, and a filled multi-contour shape in the middle. One
 * stroke paint, p2, serves the first three paths and is changed in place between draws, while the
 * fill layer copies p0. draw expects a Canvas at args[0] and a Looper at args[1], and calls
 * recycleForLooper after the last draw.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgRenderer;

public class PhoneUserOutlineIcon extends SvgRenderer {
    public PhoneUserOutlineIcon() {
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        // All four entries are the same opaque white, so each colour switch in draw leaves the
        // visible colour unchanged. Each index still belongs to one layer, in draw order.
        colors = new int[]{
            0xFFFFFFFF, 
            0xFFFFFFFF, 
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

        Paint p1 = obtainPaint(looper);
        setPaintFlags(p1, 389);
        setPaintStyle(p1, Paint.Style.STROKE);

        Paint p2 = copyPaint(looper, p1);
        setPaintColor(p2, colors[0	]);
        setStrokeWidth(p2, 2.300000f);
        setStrokeCap(p2, Paint.Cap.ROUND);
        setStrokeJoin(p2, Paint.Join.ROUND);

        Path path0 = obtainPath(looper);
        // The open outline runs from (51.2, 64.6) round three corners of radius 6.6 to (61.4,
        // 50.1). Its ends are about 10.7 and 11.0 from the ring's centre (61.3, 61.1). That puts
        // them inside the ring's 2.3-wide stroke band, which spans 9.25 to 11.55 from the centre,
        // so the outline meets the ring with no gap.
        moveTo(path0, 51.200000f, 64.600000f);
        lineTo(path0, 23.900000f, 64.600000f);
        cubicTo(path0, 20.300000f, 64.600000f, 17.300000f, 61.600000f, 17.300000f, 58.000000f);
        lineTo(path0, 17.300000f, 27.100000f);
        cubicTo(path0, 17.300000f, 23.500000f, 20.300000f, 20.500000f, 23.900000f, 20.500000f);
        lineTo(path0, 54.800000f, 20.500000f);
        cubicTo(path0, 58.400000f, 20.500000f, 61.400000f, 23.500000f, 61.400000f, 27.100000f);
        lineTo(path0, 61.400000f, 50.100000f);
        drawPath(canvas, path0, p2);

        // p2 is changed in place here, after path0 has been drawn with it. Moving these calls
        // above the previous drawPath would give the outline this layer's settings.
        setPaintColor(p2, colors[1	]);
        setStrokeWidth(p2, 2.300000f);
        setStrokeCap(p2, Paint.Cap.ROUND);
        setStrokeJoin(p2, Paint.Join.ROUND);

        Path path1 = obtainPath(looper);
        // The ring has centre (61.3, 61.1) and radius 10.4, from 71.7 - 61.3. Control offsets of
        // 5.7 give 5.7 / 10.4 ≈ 0.548, the quarter-circle cubic ratio. closePath makes the stroke
        // join at (61.3, 50.7) instead of ending in two caps there.
        moveTo(path1, 61.300000f, 50.700000f);
        cubicTo(path1, 67.000000f, 50.700000f, 71.700000f, 55.400000f, 71.700000f, 61.100000f);
        cubicTo(path1, 71.700000f, 66.800000f, 67.000000f, 71.500000f, 61.300000f, 71.500000f);
        cubicTo(path1, 55.600000f, 71.500000f, 50.900000f, 66.800000f, 50.900000f, 61.100000f);
        cubicTo(path1, 50.900000f, 55.400000f, 55.600000f, 50.700000f, 61.300000f, 50.700000f);
        closePath(path1);
        drawPath(canvas, path1, p2);

        setPaintColor(p2, colors[2	]);
        setStrokeWidth(p2, 2.300000f);
        setStrokeCap(p2, Paint.Cap.ROUND);
        setStrokeJoin(p2, Paint.Join.ROUND);

        Path path2 = obtainPath(looper);
        // A single segment from (55.1, 69.2) to (68.3, 54.1). Its ends are about 10.2 and 9.9 from
        // the ring's centre, both within the 10.4 radius, so it crosses the ring's interior
        // diagonally.
        moveTo(path2, 55.100000f, 69.200000f);
        lineTo(path2, 68.300000f, 54.100000f);
        drawPath(canvas, path2, p2);

        // Takes p0, the FILL base, as its template, since p2 was built from the STROKE base p1.
        Paint p3 = copyPaint(looper, p0);
        setPaintColor(p3, colors[3	]);

        Path path3 = obtainPath(looper);
        // Seven closed subpaths filled under WINDING. The four small rectangles starting at (38.9,
        // 40.0), (42.2, 44.1), (48.2, 37.8) and (48.2, 41.9) run opposite to the contour around
        // them. Their winding count is therefore zero, and they show as holes.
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
        drawPath(canvas, path3, p3);

        // Runs after the last drawPath, once every obtained paint and path has been used.
        recycleForLooper(looper);
    }   
}
