/*
 * Paints a 142-by-142 square background, two filled circles and a stroked curve, with no canvas
 * transforms, so every coordinate is drawn as listed. Two base paints, one FILL and one STROKE,
 * are obtained with the Looper; the fills share one copy that is recolored before each draw, and
 * the curve uses its own stroke copy. Each shape reads its own entry of colors, in order 0 to 3.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class SmileyFaceIcon extends SvgElement {
    public SmileyFaceIcon() {
        flags = 0;
        width = 142;
        height = 142;

        minSdk = 0;

        // Entries 1 to 3 hold the same value but are read separately, one per circle and one for
        // the curve, so changing one entry recolors just that shape.
        colors = new int[] {
            0xfffef7e7,
            0xffff9034,
            0xffff9034,
            0xffff9034,
        };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 0x185);
        setPaintStyle(paint0, Paint.Style.FILL);

        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 0x185);
        setPaintStyle(paint1, Paint.Style.STROKE);

        Paint paint2 = copyPaint(looper, paint0);
        setPaintColor(paint2, colors[0]);

        // Full square from (0, 0) to (142, 142), matching width and height.
        Path path = obtainPath(looper);
        moveTo(path, 0.0f, 0.0f);
        lineTo(path, 142.0f, 0.0f);
        lineTo(path, 142.0f, 142.0f);
        lineTo(path, 0.0f, 142.0f);
        lineTo(path, 0.0f, 0.0f);
        closePath(path);

        drawPath(canvas, path, paint2);

        // paint2 is reused, so its color has to be set before each drawPath it serves.
        setPaintColor(paint2, colors[1]);

        Path path1 = obtainPath(looper);
        // Four cubic arcs approximate a circle of radius 11 centered at (32, 54.2): from the top
        // (32, 43.2) to (43, 54.2), down to (32, 65.2), across to (21, 54.2) and back to the top.
        moveTo(path1, 32.0f, 43.2f);
        cubicTo(path1, 38.1f, 43.2f, 43.0f, 48.1f, 43.0f, 54.2f);
        cubicTo(path1, 43.0f, 60.3f, 38.1f, 65.2f, 32.0f, 65.2f);
        cubicTo(path1, 25.9f, 65.2f, 21.0f, 60.3f, 21.0f, 54.2f);
        cubicTo(path1, 21.0f, 48.1f, 25.9f, 43.2f, 32.0f, 43.2f);
        closePath(path1);

        drawPath(canvas, path1, paint2);

        setPaintColor(paint2, colors[2]);

        // Same circle moved right by 79, centered at (111, 54.2).
        Path path2 = obtainPath(looper);
        moveTo(path2, 111.0f, 43.2f);
        cubicTo(path2, 117.1f, 43.2f, 122.0f, 48.1f, 122.0f, 54.2f);
        cubicTo(path2, 122.0f, 60.3f, 117.1f, 65.2f, 111.0f, 65.2f);
        cubicTo(path2, 104.9f, 65.2f, 100.0f, 60.3f, 100.0f, 54.2f);
        cubicTo(path2, 100.0f, 48.1f, 104.9f, 43.2f, 111.0f, 43.2f);
        closePath(path2);

        drawPath(canvas, path2, paint2);

        Paint paint3 = copyPaint(looper, paint1);
        setPaintColor(paint3, colors[3]);
        setStrokeWidth(paint3, 7.0f);
        setStrokeCap(paint3, Paint.Cap.ROUND);
        setStrokeJoin(paint3, Paint.Join.ROUND);
        // Open curve from (39, 97.2) through about (69.3, 115) to (103, 97); with a 7-wide stroke
        // and round caps and joins, both ends come out rounded.
        Path path3 = obtainPath(looper);
        moveTo(path3, 39.0f, 97.2f);
        cubicTo(path3, 45.9f, 108.2f, 57.0f, 114.7f, 69.3f, 115.0f);
        cubicTo(path3, 82.5f, 115.3f, 94.7f, 108.8f, 103.0f, 97.0f);

        drawPath(canvas, path3, paint3);


        recycleForLooper(looper);
    }
}
