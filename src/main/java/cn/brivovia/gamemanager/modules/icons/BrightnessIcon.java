/*
 * Paints a 26 by 26 icon onto the Canvas passed to draw: a filled disc, then a white ring filled
 * over it, then two short rounded strokes that cross below the ring. Each Paint and Path is
 * obtained against the Looper passed beside the canvas. One fill paint is recoloured between the
 * disc and the ring, so the disc must be drawn first for the ring to sit on top.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class BrightnessIcon extends SvgElement {

    public BrightnessIcon() {
        flags = 0x0;
        width = 26;
        height = 26;
        minSdk = 0x0;
        colors = new int[]{};
    }

    /** 
    * draw svg.
    *
    * @param args canvas and looper.
    */
    @Override
    public void draw(Object... args) {
        // args must hold a Canvas at index 0 and a Looper at index 1; a shorter array or other
        // types fail here with an index or cast exception before anything is drawn.
        final Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];
        final Paint fillPaint = obtainPaint(looper);
        setPaintFlags(fillPaint, 389);
        setPaintStyle(fillPaint, Paint.Style.FILL);
        final Paint strokePaint = obtainPaint(looper);
        setPaintFlags(strokePaint, 389);
        setPaintStyle(strokePaint, Paint.Style.STROKE);
        final Paint shapePaint = copyPaint(looper, fillPaint);
        setPaintColor(shapePaint, colors[0]);
        final Path backgroundPath = obtainPath(looper);
        // Four cubics trace a circle of radius 13 about (13, 13): each control point sits 7.2 from
        // its end point, and 7.2 / 13 ≈ 0.55, the usual factor for a quarter circle drawn as one
        // cubic.
        moveTo(backgroundPath, 13.0f, 0.0f);
        cubicTo(backgroundPath, 20.2f, 0.0f, 26.0f, 5.8f, 26.0f, 13.0f);
        cubicTo(backgroundPath, 26.0f, 20.2f, 20.2f, 26.0f, 13.0f, 26.0f);
        cubicTo(backgroundPath, 5.8f, 26.0f, 0.0f, 20.2f, 0.0f, 13.0f);
        cubicTo(backgroundPath, 0.0f, 5.8f, 5.8f, 0.0f, 13.0f, 0.0f);
        close(backgroundPath);
        drawPath(canvas, backgroundPath, shapePaint);
        // shapePaint is recoloured only after the disc's drawPath, so the same paint serves both
        // shapes.
        setPaintColor(shapePaint, 0xffffffff);
        final Path ringPath = obtainPath(looper);
        // Two closed loops share one path: the inner one from (13, 6.3) runs clockwise on screen
        // and the outer one from (13, 4.8) runs the other way. Under WINDING fill the opposite
        // directions cancel inside the inner loop, leaving a band about 6.3 − 4.8 = 1.5 thick at
        // the top.
        moveTo(ringPath, 13.0f, 6.3f);
        cubicTo(ringPath, 14.2f, 6.3f, 15.3f, 6.8f, 16.2f, 7.6f);
        cubicTo(ringPath, 18.0f, 9.4f, 18.0f, 12.2f, 16.2f, 14.0f);
        cubicTo(ringPath, 15.4f, 14.8f, 14.2f, 15.3f, 13.0f, 15.3f);
        cubicTo(ringPath, 11.8f, 15.3f, 10.7f, 14.8f, 9.8f, 14.0f);
        cubicTo(ringPath, 8.0f, 12.2f, 8.0f, 9.4f, 9.8f, 7.6f);
        cubicTo(ringPath, 10.7f, 6.8f, 11.8f, 6.3f, 13.0f, 6.3f);
        moveTo(ringPath, 13.0f, 4.8f);
        cubicTo(ringPath, 11.5f, 4.8f, 9.9f, 5.4f, 8.8f, 6.6f);
        cubicTo(ringPath, 6.5f, 8.9f, 6.5f, 12.7f, 8.8f, 15.1f);
        cubicTo(ringPath, 10.0f, 16.3f, 11.5f, 16.9f, 13.0f, 16.9f);
        cubicTo(ringPath, 14.5f, 16.9f, 16.1f, 16.3f, 17.2f, 15.1f);
        cubicTo(ringPath, 19.5f, 12.8f, 19.5f, 9.0f, 17.2f, 6.6f);
        cubicTo(ringPath, 16.1f, 5.4f, 14.5f, 4.8f, 13.0f, 4.8f);
        lineTo(ringPath, 13.0f, 4.8f);
        close(ringPath);
        setFillType(ringPath, Path.FillType.WINDING);
        drawPath(canvas, ringPath, shapePaint);
        final Paint linePaint = copyPaint(looper, strokePaint);
        setPaintColor(linePaint, colors[2]);
        setStrokeWidth(linePaint, 1.5f);
        setStrokeCap(linePaint, Paint.Cap.ROUND);
        setStrokeJoin(linePaint, Paint.Join.ROUND);
        final Path horizontalPath = obtainPath(looper);
        // The horizontal stroke at y = 18.6 and the vertical one at x = 13 meet at (13, 18.6); the
        // vertical one starts at 16.2, inside the ring's lower edge at 16.9.
        moveTo(horizontalPath, 15.8f, 18.6f);
        lineTo(horizontalPath, 10.2f, 18.6f);
        drawPath(canvas, horizontalPath, linePaint);
        // linePaint is reused for the vertical stroke, so its colour and stroke are set again
        // before the second drawPath.
        setPaintColor(linePaint, colors[3]);
        setStrokeWidth(linePaint, 1.5f);
        setStrokeCap(linePaint, Paint.Cap.ROUND);
        setStrokeJoin(linePaint, Paint.Join.ROUND);
        final Path verticalPath = obtainPath(looper);
        moveTo(verticalPath, 13.0f, 21.2f);
        lineTo(verticalPath, 13.0f, 16.2f);
        drawPath(canvas, verticalPath, linePaint);
        // Runs after the last drawPath, so every Paint and Path obtained for this looper is no
        // longer in use.
        recycleForLooper(looper);
    }
}
