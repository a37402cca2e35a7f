/*
 * Draws a 24 by 24 pin-shaped icon onto the Canvas given as the first draw argument, using paints
 * and paths obtained for the Looper given as the second argument, and calls recycleForLooper with
 * that Looper once all drawing is done. One copied fill paint is recoloured before each of three
 * even-odd filled paths: a ring-shaped pin outline, then a vertical bar and a horizontal bar
 * inside it.
 */
package cn.brivovia.message.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class LocationPinIcon extends SvgElement {

    @Override
    public void draw(Object... params) {
        // params must hold a Canvas at index 0 and a Looper at index 1; other types throw
        // ClassCastException, and fewer than two elements throws ArrayIndexOutOfBoundsException.
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Paint paint = null;
        Path path = null;
        paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // All three shapes are drawn with this copy, and its colour is set just before each
        // drawPath, so the paths take colors[0], colors[1] and colors[2] in that order.
        Paint paint7 = copyPaint(looper, paint);
        setPaintColor(paint7, colors[0]);
        path = obtainPath(looper);
        // The first subpath is a circle of radius 7.7 around (12, 10), spanning x from 4.3 to
        // 19.7.
        moveTo(path, 12, 17.7f);
        cubicTo(path, 7.8f, 17.7f, 4.3f, 14.3f, 4.3f, 10);
        cubicTo(path, 4.3f, 5.8f, 7.8f, 2.4f, 12, 2.4f);
        cubicTo(path, 16.3f, 2.4f, 19.7f, 5.8f, 19.7f, 10);
        cubicTo(path, 19.7f, 14.3f, 16.3f, 17.7f, 12, 17.7f);
        // The second subpath is a circle of radius 9.8 around (12, 10) whose lower part runs down
        // to a rounded tip near (12, 23.3).
        moveTo(path, 21.8f, 10);
        cubicTo(path, 21.8f, 4.7f, 17.4f, 0.3f, 12, 0.3f);
        cubicTo(path, 6.6f, 0.3f, 2.2f, 4.7f, 2.2f, 10);
        cubicTo(path, 2.2f, 12.9f, 3.5f, 15.5f, 5.4f, 17.2f);
        lineTo(path, 5.4f, 17.2f);
        lineTo(path, 11.1f, 22.9f);
        cubicTo(path, 11.6f, 23.4f, 12.4f, 23.4f, 12.9f, 22.9f);
        lineTo(path, 18.6f, 17.2f);
        lineTo(path, 18.6f, 17.2f);
        cubicTo(path, 20.5f, 15.5f, 21.8f, 12.9f, 21.8f, 10);
        // With EVEN_ODD, points inside both subpaths stay unfilled, so the inner circle is cut out
        // and only the band between radii 7.7 and 9.8, plus the tip, is painted.
        setFillType(path, Path.FillType.EVEN_ODD);
        drawPath(canvas, path, paint7);
        setPaintColor(paint7, colors[1]);
        Path path23 = obtainPath(looper);
        // A rounded bar 2 units wide, from x 11 to 13 and y 5 to 11.
        moveTo(path23, 12, 11);
        lineTo(path23, 12, 11);
        cubicTo(path23, 11.4f, 11, 11, 10.6f, 11, 10);
        lineTo(path23, 11, 6);
        cubicTo(path23, 11, 5.4f, 11.4f, 5, 12, 5);
        lineTo(path23, 12, 5);
        cubicTo(path23, 12.6f, 5, 13, 5.4f, 13, 6);
        lineTo(path23, 13, 10);
        cubicTo(path23, 13, 10.6f, 12.6f, 11, 12, 11);
        setFillType(path23, Path.FillType.EVEN_ODD);
        drawPath(canvas, path23, paint7);
        setPaintColor(paint7, colors[2]);
        Path path24 = obtainPath(looper);
        // A rounded bar from x 11 to 16 between y 9 and 11; it overlaps the lower end of the
        // vertical bar, forming an L around (12, 10).
        moveTo(path24, 11, 10);
        lineTo(path24, 11, 10);
        cubicTo(path24, 11, 9.4f, 11.4f, 9, 12, 9);
        lineTo(path24, 15, 9);
        cubicTo(path24, 15.6f, 9, 16, 9.4f, 16, 10);
        lineTo(path24, 16, 10);
        cubicTo(path24, 16, 10.6f, 15.6f, 11, 15, 11);
        lineTo(path24, 12, 11);
        cubicTo(path24, 11.4f, 11, 11, 10.6f, 11, 10);
        setFillType(path24, Path.FillType.EVEN_ODD);
        drawPath(canvas, path24, paint7);
        recycleForLooper(looper);
    }

    {
        // The 24 by 24 size matches the path coordinates, which all lie between 0 and 24.
        flags = 0;
        width = 24;
        height = 24;
        minSdk = 0;
        // There is one entry per drawPath call, and all three hold the same value, so the shapes
        // differ only in geometry unless colors is changed.
        colors = new int[] { // 3
                -623831,
                -623831,
                -623831,
        };
    }
}
