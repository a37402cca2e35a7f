/*
 * Fills a single path in colors[0] that produces a hexagonal ring around a circular ring on an
 * 80×89 area. The four contours share one path. The holes come from the WINDING rule combined with
 * contours traced in opposite directions. No matrices or canvas saves are involved.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class HexagonSettingsIcon extends SvgElement {
    /**
     * draw reads only index 0 of colors.
     */
    public HexagonSettingsIcon() {
        flags = 0;
        width = 80;
        height = 89;
        minSdk = 0;
        colors = new int[]{0xff45474d};
    }


    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0]; // Canvas类型
        Looper looper = (Looper) args[1]; // Looper类型


        // paint2 is derived from paint1 (FILL, colors[0]) with copyPaint and is the only paint
        // passed to drawPath.
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        Paint paint2 = copyPaint(looper, paint1);
        // Outer hexagon with rounded corners, spanning x 15.1..64.9 and y 22.1..65.9. It is traced
        // clockwise on screen (left vertex, up to the top edge, then right), giving a winding
        // count of +1 inside.
        Path path = obtainPath(looper);
        moveTo(path, 15.800000f, 42.000000f);
        lineTo(path, 26.200000f, 24.100000f);
        cubicTo(path, 26.900000f, 22.800000f, 28.200000f, 22.100000f, 29.700000f, 22.100000f);
        lineTo(path, 50.300000f, 22.100000f);
        cubicTo(path, 51.800000f, 22.100000f, 53.100000f, 22.800000f, 53.800000f, 24.100000f);
        lineTo(path, 64.200000f, 42.000000f);
        cubicTo(path, 64.900000f, 43.200000f, 64.900000f, 44.800000f, 64.200000f, 46.000000f);
        lineTo(path, 53.800000f, 63.900000f);
        cubicTo(path, 53.100000f, 65.200000f, 51.800000f, 65.900000f, 50.300000f, 65.900000f);
        lineTo(path, 29.700000f, 65.900000f);
        cubicTo(path, 28.200000f, 65.900000f, 26.900000f, 65.200000f, 26.200000f, 63.900000f);
        lineTo(path, 15.800000f, 46.000000f);
        cubicTo(path, 15.100000f, 44.800000f, 15.100000f, 43.200000f, 15.800000f, 42.000000f);
        closePath(path);
        // The inner hexagon has sharp corners and is traced the other way, down first. Inside it
        // the count drops back to 0, leaving a 4-unit wall, e.g. from y 22.1 to 26.1 along the
        // top.
        moveTo(path, 19.300000f, 44.000000f);
        lineTo(path, 29.700000f, 61.900000f);
        lineTo(path, 50.300000f, 61.900000f);
        lineTo(path, 60.700000f, 44.000000f);
        lineTo(path, 50.300000f, 26.100000f);
        lineTo(path, 29.700000f, 26.100000f);
        lineTo(path, 19.300000f, 44.000000f);
        closePath(path);
        // Circle of radius 9 about (40, 44), traced bottom, left, top, right (clockwise), which
        // raises the count to +1 again.
        moveTo(path, 40.000000f, 53.000000f);
        cubicTo(path, 35.000000f, 53.000000f, 31.000000f, 49.000000f, 31.000000f, 44.000000f);
        cubicTo(path, 31.000000f, 39.000000f, 35.000000f, 35.000000f, 40.000000f, 35.000000f);
        cubicTo(path, 45.000000f, 35.000000f, 49.000000f, 39.000000f, 49.000000f, 44.000000f);
        cubicTo(path, 49.000000f, 49.000000f, 45.000000f, 53.000000f, 40.000000f, 53.000000f);
        closePath(path);
        // Circle of radius 5 traced the opposite way, taking the count back to 0. Checks: (40,24)
        // gives +1 and is filled; (40,30) gives +1-1 = 0 and is empty; (40,38) gives +1-1+1 = 1
        // and is filled; the centre (40,44) gives 0 and is empty.
        moveTo(path, 40.000000f, 49.000000f);
        cubicTo(path, 42.800000f, 49.000000f, 45.000000f, 46.800000f, 45.000000f, 44.000000f);
        cubicTo(path, 45.000000f, 41.200000f, 42.800000f, 39.000000f, 40.000000f, 39.000000f);
        cubicTo(path, 37.200000f, 39.000000f, 35.000000f, 41.200000f, 35.000000f, 44.000000f);
        cubicTo(path, 35.000000f, 46.800000f, 37.200000f, 49.000000f, 40.000000f, 49.000000f);
        closePath(path);
        // These contours nest without crossing, so the holes depend on the directions above.
        // Reversing any one contour turns its hole into a filled area with count 2.
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint2);


        // Runs after the single drawPath.
        recycleForLooper(looper);
    }
}
