/*
 * Fills four shapes in turn onto a 40-by-40 canvas: a large rounded body, a notched top piece, a
 * band across their join and a white U-shaped inset. All four reuse one fill paint whose color is
 * changed before each drawPath, so each later shape covers the earlier ones where they overlap.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class MedalIcon extends SvgElement {

    public MedalIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{
                0xFF000000,
                0xFFFFB611,
                0xFF936347,
                0xFFFFFFFF,
        };
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];

        Paint p4 = obtainPaint(looper);
        setPaintFlags(p4, 389);
        setPaintStyle(p4, Paint.Style.FILL);
        Paint p5 = copyPaint(looper, p4);
        setPaintColor(p5, 0xFFFFB611);
        Path p27 = obtainPath(looper);
        moveTo(p27, 35.5f, 27.5f);
        cubicTo(p27, 35.5f, 35.5f, 28.0f, 37.4f, 20.0f, 37.4f);
        cubicTo(p27, 12.0f, 37.4f, 4.5f, 35.4f, 4.5f, 27.5f);
        cubicTo(p27, 4.5f, 18.4f, 12.0f, 10.6f, 20.0f, 10.6f);
        cubicTo(p27, 28.0f, 10.6f, 35.5f, 18.5f, 35.5f, 27.5f);
        closePath(p27);
        setFillType(p27, Path.FillType.WINDING);
        drawPath(canvas, p27, p5);
        // setPaintColor changes p5 in place, so it has to come after the previous drawPath. Placed
        // before it, the body would be drawn in this color too.
        setPaintColor(p5, colors[1]);
        Path p28 = obtainPath(looper);
        // The top piece runs from (27.5,4.5) down to its lowest point (20,13.5), back up to
        // (12.5,4.5), and closes through (20,4). Control points at y=0.4 lift both shoulders above
        // that middle point, which leaves the notch.
        moveTo(p28, 27.5f, 4.5f);
        cubicTo(p28, 27.5f, 8.6f, 22.7f, 13.5f, 20.0f, 13.5f);
        cubicTo(p28, 17.2f, 13.5f, 12.5f, 8.6f, 12.5f, 4.5f);
        cubicTo(p28, 12.5f, 0.4f, 15.9f, 4.0f, 20.0f, 4.0f);
        cubicTo(p28, 24.1f, 4.0f, 27.5f, 0.4f, 27.5f, 4.5f);
        closePath(p28);
        setFillType(p28, Path.FillType.WINDING);
        drawPath(canvas, p28, p5);
        setPaintColor(p5, colors[2]);
        // The band covers roughly x 14 to 26 and y 10 to 14. That straddles the seam where the top
        // piece (bottom at 13.5) meets the body (top at 10.6).
        Path p29 = obtainPath(looper);
        moveTo(p29, 20.5f, 14.0f);
        cubicTo(p29, 18.1f, 14.0f, 15.1f, 13.0f, 15.0f, 12.9f);
        cubicTo(p29, 14.2f, 12.6f, 13.8f, 11.8f, 14.1f, 11.0f);
        cubicTo(p29, 14.4f, 10.2f, 15.2f, 9.8f, 16.0f, 10.1f);
        cubicTo(p29, 16.7f, 10.4f, 19.0f, 11.0f, 20.5f, 11.0f);
        cubicTo(p29, 22.2f, 11.0f, 23.8f, 10.2f, 23.8f, 10.2f);
        cubicTo(p29, 24.5f, 9.8f, 25.4f, 10.1f, 25.8f, 10.8f);
        cubicTo(p29, 26.2f, 11.5f, 25.9f, 12.4f, 25.2f, 12.8f);
        cubicTo(p29, 25.1f, 12.8f, 23.0f, 14.0f, 20.5f, 14.0f);
        closePath(p29);
        setFillType(p29, Path.FillType.WINDING);
        drawPath(canvas, p29, p5);
        setPaintColor(p5, colors[3]);
        Path p30 = obtainPath(looper);
        // The inset's walls are 4.0 units thick on the right (23.5 to 27.5) and 4.2 on the left
        // (12.7 to 16.9). Its outer curve bottoms at y=32.5 and its inner curve at y=28.5, and the
        // shape is open along y=19.5.
        moveTo(p30, 23.5f, 19.5f);
        lineTo(p30, 23.5f, 25.2f);
        cubicTo(p30, 23.5f, 27.0f, 22.0f, 28.5f, 20.2f, 28.5f);
        cubicTo(p30, 18.4f, 28.5f, 16.9f, 27.0f, 16.9f, 25.2f);
        lineTo(p30, 16.9f, 19.5f);
        lineTo(p30, 12.7f, 19.5f);
        lineTo(p30, 12.7f, 25.1f);
        cubicTo(p30, 12.7f, 29.2f, 16.0f, 32.5f, 20.1f, 32.5f);
        cubicTo(p30, 24.2f, 32.5f, 27.5f, 29.2f, 27.5f, 25.1f);
        lineTo(p30, 27.5f, 19.5f);
        lineTo(p30, 23.5f, 19.5f);
        closePath(p30);
        setFillType(p30, Path.FillType.WINDING);
        drawPath(canvas, p30, p5);
        recycleForLooper(looper);
    }
}
