/*
 * Draws one filled glyph inside a 48 × 48 box on the Canvas given as the first draw argument: an
 * open ring around (24, 24) that ends in an arrow corner at the upper right. The Looper given
 * second supplies pooled Paint and Path objects and is passed to recycleForLooper after the draw.
 * No canvas transform or save is applied.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ClockIcon extends SvgElement {
    public ClockIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        colors = new int[]{
            -1,
        };
    }

    @Override
    public void draw(Object... objects) {
        // The array must hold the Canvas at index 0 and the Looper at index 1, or these casts
        // fail.
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];
        Path path;
        Paint paint;
        {
            paint = obtainPaint(looper);
            setPaintFlags(paint, 389);
            setPaintStyle(paint, Paint.Style.FILL);

            {
                // 路径
                Paint paint1 = copyPaint(looper, paint);
                setPaintColor(paint1, colors[0]);
                path = obtainPath(looper);
                // The arrow corner comes first: one bar runs along x = 39–43 down to y = 15, and
                // another runs along y = 13–17 back to x = 29, each with rounded ends.
                moveTo(path, 41f, 3f);
                cubicTo(path, 42.1f, 3f, 42.9f, 3.8f, 43f, 4.9f);
                lineTo(path, 43f, 5f);
                lineTo(path, 43f, 15f);
                cubicTo(path, 43f, 16.1f, 42.2f, 16.9f, 41.1f, 17f);
                lineTo(path, 41f, 17f);
                lineTo(path, 31f, 17f);
                cubicTo(path, 29.9f, 17f, 29f, 16.1f, 29f, 15f);
                cubicTo(path, 29f, 13.9f, 29.8f, 13.1f, 30.9f, 13f);
                lineTo(path, 31f, 13f);
                lineTo(path, 37f, 13f);
                lineTo(path, 36.7f, 12.7f);
                // The ring's inner edge has radius 17 (from 7 to 41). The path later returns along
                // an outer edge of radius 21 (from 3 to 45), which makes the ring 4 units thick.
                cubicTo(path, 33.5f, 9.1f, 28.9f, 7f, 24f, 7f);
                cubicTo(path, 14.6f, 7f, 7f, 14.6f, 7f, 24f);
                cubicTo(path, 7f, 33.4f, 14.6f, 41f, 24f, 41f);
                cubicTo(path, 32.4f, 41f, 39.5f, 34.9f, 40.8f, 26.7f);
                // This is the rounded cap where the ring ends on the right, near (43, 26),
                // spanning the gap between the inner and outer edges.
                cubicTo(path, 41f, 25.6f, 42f, 24.9f, 43.1f, 25.1f);
                cubicTo(path, 44.2f, 25.3f, 44.9f, 26.3f, 44.7f, 27.4f);
                cubicTo(path, 43.1f, 37.5f, 34.3f, 45f, 24f, 45f);
                cubicTo(path, 12.4f, 45f, 3f, 35.6f, 3f, 24f);
                cubicTo(path, 3f, 12.4f, 12.4f, 3f, 24f, 3f);
                cubicTo(path, 29.7f, 3f, 35.1f, 5.3f, 39f, 9.3f);
                lineTo(path, 39f, 5f);
                cubicTo(path, 39f, 3.9f, 39.8f, 3.1f, 40.9f, 3f);
                lineTo(path, 41f, 3f);
                closePath(path);
                // The one contour runs along both the inner and the outer edge of the ring, so the
                // centre of the ring lies outside it and stays unfilled.
                setFillType(path, Path.FillType.WINDING);
                drawPath(canvas, path, paint1);
            }
        }
        recycleForLooper(looper);
    }
}
