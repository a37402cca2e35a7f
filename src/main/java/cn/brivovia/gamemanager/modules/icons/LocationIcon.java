/*
 * Paints a 26 by 26 icon: a filled disc, a white ring filled over it toward the lower left, and at
 * the upper right a stroked corner with a diagonal running from it. Paints and paths are obtained
 * for the Looper passed with the canvas. The fill paint is recoloured between the disc and the
 * ring, so the disc must be drawn first.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class LocationIcon extends SvgElement {

    public LocationIcon() {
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
        // Four cubics with a control offset of 7.2 trace a circle of radius 13 about (13, 13).
        moveTo(backgroundPath, 13.0f, 0.0f);
        cubicTo(backgroundPath, 20.2f, 0.0f, 26.0f, 5.8f, 26.0f, 13.0f);
        cubicTo(backgroundPath, 26.0f, 20.2f, 20.2f, 26.0f, 13.0f, 26.0f);
        cubicTo(backgroundPath, 5.8f, 26.0f, 0.0f, 20.2f, 0.0f, 13.0f);
        cubicTo(backgroundPath, 0.0f, 5.8f, 5.8f, 0.0f, 13.0f, 0.0f);
        close(backgroundPath);
        drawPath(canvas, backgroundPath, shapePaint);
        setPaintColor(shapePaint, 0xffffffff);
        final Path ringPath = obtainPath(looper);
        // Two circles about (11, 15) share this path: the inner one, radius 4.5, runs clockwise on
        // screen, and the outer one, radius 6, runs the other way. WINDING fill cancels the inner
        // area, leaving a ring 6 − 4.5 = 1.5 thick.
        moveTo(ringPath, 11.0f, 10.5f);
        cubicTo(ringPath, 13.5f, 10.5f, 15.5f, 12.5f, 15.5f, 15.0f);
        cubicTo(ringPath, 15.5f, 17.5f, 13.5f, 19.5f, 11.0f, 19.5f);
        cubicTo(ringPath, 8.5f, 19.5f, 6.5f, 17.5f, 6.5f, 15.0f);
        cubicTo(ringPath, 6.5f, 12.5f, 8.5f, 10.5f, 11.0f, 10.5f);
        moveTo(ringPath, 11.0f, 9.0f);
        cubicTo(ringPath, 7.7f, 9.0f, 5.0f, 11.7f, 5.0f, 15.0f);
        cubicTo(ringPath, 5.0f, 18.3f, 7.7f, 21.0f, 11.0f, 21.0f);
        cubicTo(ringPath, 14.3f, 21.0f, 17.0f, 18.3f, 17.0f, 15.0f);
        cubicTo(ringPath, 17.0f, 11.7f, 14.3f, 9.0f, 11.0f, 9.0f);
        lineTo(ringPath, 11.0f, 9.0f);
        close(ringPath);
        setFillType(ringPath, Path.FillType.WINDING);
        drawPath(canvas, ringPath, shapePaint);
        final Paint cornerPaint = copyPaint(looper, strokePaint);
        setPaintColor(cornerPaint, colors[2]);
        setStrokeWidth(cornerPaint, 1.5f);
        setStrokeCap(cornerPaint, Paint.Cap.ROUND);
        setStrokeJoin(cornerPaint, Paint.Join.ROUND);
        final Path cornerPath = obtainPath(looper);
        // The corner runs from (15, 7) right to (19, 7) and down to (19, 11), forming an L open
        // toward the ring.
        moveTo(cornerPath, 15.0f, 7.0f);
        lineTo(cornerPath, 19.0f, 7.0f);
        lineTo(cornerPath, 19.0f, 11.0f);
        setFillType(cornerPath, Path.FillType.WINDING);
        drawPath(canvas, cornerPath, cornerPaint);
        final Paint diagonalPaint = copyPaint(looper, strokePaint);
        setPaintColor(diagonalPaint, colors[3]);
        setStrokeWidth(diagonalPaint, 1.5f);
        final Path diagonalPath = obtainPath(looper);
        // The diagonal leaves the corner point and ends at (14.5, 11.5). That point is about 4.95
        // from the ring's centre, inside its 4.5 to 6 band, so the line reaches the ring.
        moveTo(diagonalPath, 19.0f, 7.0f);
        lineTo(diagonalPath, 14.5f, 11.5f);
        drawPath(canvas, diagonalPath, diagonalPaint);
        // Called after the last drawPath, once no obtained object is used further.
        recycleForLooper(looper);
    }
}
