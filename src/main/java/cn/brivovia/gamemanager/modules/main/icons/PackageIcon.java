/*
 * Fills a 40-by-40 box glyph in three layers with one paint recolored between draws: a body in
 * colors[0], a lid in colors[1] and a white handle over the body in colors[2].
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class PackageIcon extends SvgElement {

    public PackageIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{
                0xFF1EAFE2,
                0xFF49C1FF,
                0xFFFFFFFF,
        };
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];
        Paint p5 = obtainPaint(looper);
        setPaintFlags(p5, 389);
        setPaintStyle(p5, Paint.Style.FILL);
        Paint p6 = copyPaint(looper, p5);
        setPaintColor(p6, colors[0]);
        Path p24 = obtainPath(looper);
        // The body spans x 4 to 36 and y 15 to 35, with a flat top and bottom corners rounded over
        // 4 units, e.g. from (8,35) to (4,31).
        moveTo(p24, 32.0f, 35.0f);
        lineTo(p24, 8.0f, 35.0f);
        cubicTo(p24, 5.8f, 35.0f, 4.0f, 33.2f, 4.0f, 31.0f);
        lineTo(p24, 4.0f, 15.0f);
        lineTo(p24, 36.0f, 15.0f);
        lineTo(p24, 36.0f, 31.0f);
        cubicTo(p24, 36.0f, 33.2f, 34.2f, 35.0f, 32.0f, 35.0f);
        closePath(p24);
        setFillType(p24, Path.FillType.WINDING);
        drawPath(canvas, p24, p6);
        setPaintColor(p6, colors[1]);
        Path p25 = obtainPath(looper);
        // The lid is 36 wide against the body's 32, so it overhangs 2 units on each side. It ends
        // at y=14, leaving a 1-unit gap above the body.
        moveTo(p25, 2.0f, 5.0f);
        lineTo(p25, 38.0f, 5.0f);
        lineTo(p25, 38.0f, 14.0f);
        lineTo(p25, 2.0f, 14.0f);
        lineTo(p25, 2.0f, 5.0f);
        closePath(p25);
        drawPath(canvas, p25, p6);
        setPaintColor(p6, colors[2]);
        Path p26 = obtainPath(looper);
        // The handle is a 12-by-4 pill, x 14 to 26 and y 18.6 to 22.6, with radius-2 ends, centred
        // on x=20 like the body.
        moveTo(p26, 24.0f, 22.6f);
        lineTo(p26, 16.0f, 22.6f);
        cubicTo(p26, 14.9f, 22.6f, 14.0f, 21.7f, 14.0f, 20.6f);
        lineTo(p26, 14.0f, 20.6f);
        cubicTo(p26, 14.0f, 19.5f, 14.9f, 18.6f, 16.0f, 18.6f);
        lineTo(p26, 24.0f, 18.6f);
        cubicTo(p26, 25.1f, 18.6f, 26.0f, 19.5f, 26.0f, 20.6f);
        lineTo(p26, 26.0f, 20.6f);
        cubicTo(p26, 26.0f, 21.7f, 25.1f, 22.6f, 24.0f, 22.6f);
        closePath(p26);
        setFillType(p26, Path.FillType.WINDING);
        drawPath(canvas, p26, p6);

        recycleForLooper(looper);
    }
}
