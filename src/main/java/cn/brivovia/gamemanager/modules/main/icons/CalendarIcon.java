/*
 * Paints an 80×88 glyph in two layers, coloured from colors[0] and colors[1]. The first layer is a
 * filled rounded-square frame, 3 units wide, whose top-right corner is left open. The second is a
 * stroked diagonal that runs out through that gap. No matrices or canvas saves are used, so paths
 * draw at their given coordinates. Every paint and path comes from the looper, and
 * recycleForLooper follows the last draw.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CalendarIcon extends SvgElement {
    /**
     * Two colour slots: index 0 fills the frame and index 1 strokes the diagonal. The array needs
     * both entries even though they hold the same value.
     */
    public CalendarIcon() {
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        colors = new int[]{0xff333333, 0xff333333};
    }


    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0]; // Canvas类型
        Looper looper = (Looper) args[1]; // Looper类型


        // paint is the FILL base and paint1 the STROKE base. paint2 (width 1) is derived from
        // paint1 and later feeds paint4.
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.STROKE);
        Paint paint2 = copyPaint(looper, paint1);
        setStrokeWidth(paint2, 1.0f);
        Paint paint3 = copyPaint(looper, paint);
        setPaintColor(paint3, colors[0]);
        // One closed contour traces both edges of the frame. The outer edge spans x 21..59 and y
        // 25..63, the inner edge x 24..56 and y 28..60, giving a 3-unit wall. The top wall ends
        // near x=42.9 and the right wall begins near y=38.1, each with a half-round cubic cap,
        // which leaves the corner open.
        Path path = obtainPath(looper);
        moveTo(path, 56.000000f, 38.100000f);
        lineTo(path, 56.000000f, 58.900000f);
        cubicTo(path, 56.000000f, 59.500000f, 55.500000f, 60.000000f, 55.000000f, 60.000000f);
        lineTo(path, 25.000000f, 60.000000f);
        cubicTo(path, 24.500000f, 60.000000f, 24.000000f, 59.500000f, 24.000000f, 58.900000f);
        lineTo(path, 24.000000f, 29.100000f);
        cubicTo(path, 24.000000f, 28.500000f, 24.500000f, 28.000000f, 25.000000f, 28.000000f);
        lineTo(path, 41.400000f, 28.000000f);
        cubicTo(path, 42.200000f, 28.000000f, 42.900000f, 27.300000f, 42.900000f, 26.500000f);
        cubicTo(path, 42.900000f, 25.700000f, 42.200000f, 25.000000f, 41.400000f, 25.000000f);
        lineTo(path, 25.000000f, 25.000000f);
        cubicTo(path, 22.800000f, 25.000000f, 21.000000f, 26.900000f, 21.000000f, 29.100000f);
        lineTo(path, 21.000000f, 58.900000f);
        cubicTo(path, 21.000000f, 61.100000f, 22.800000f, 63.000000f, 25.000000f, 63.000000f);
        lineTo(path, 55.000000f, 63.000000f);
        cubicTo(path, 57.200000f, 63.000000f, 59.000000f, 61.100000f, 59.000000f, 58.900000f);
        lineTo(path, 59.000000f, 38.100000f);
        cubicTo(path, 59.000000f, 37.300000f, 58.300000f, 36.600000f, 57.500000f, 36.600000f);
        cubicTo(path, 56.700000f, 36.600000f, 56.000000f, 37.300000f, 56.000000f, 38.100000f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint3);
        // paint4 replaces paint2's width 1 with 3, matching the frame's wall thickness, and adds
        // round caps and joins.
        Paint paint4 = copyPaint(looper, paint2);
        setPaintColor(paint4, colors[1]);
        setStrokeWidth(paint4, 3.0f);
        setStrokeCap(paint4, Paint.Cap.ROUND);
        setStrokeJoin(paint4, Paint.Join.ROUND);
        // The diagonal starts at (55.9, 25), level with the frame's outer top edge, and runs
        // down-left to (36, 47.4) inside the frame.
        Path path1 = obtainPath(looper);
        moveTo(path1, 55.900000f, 25.000000f);
        lineTo(path1, 36.000000f, 47.400000f);
        drawPath(canvas, path1, paint4);


        // Runs after both drawPath calls; keep it as the final step.
        recycleForLooper(looper);
    }
}
