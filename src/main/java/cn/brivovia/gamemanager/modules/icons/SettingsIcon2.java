/*
 * Strokes three white shapes 3 wide in an 80 by 88 box. The first is an open path made of a short
 * line, an arc about (31.5, 44.4) and another line. The other two are circles of radius 6 centred
 * at (51.9, 33.5) and (51.9, 54.5). Paints and paths are obtained for the Looper passed with the
 * canvas, and recycleForLooper runs after the last draw.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class SettingsIcon2 extends SvgElement {

    public SettingsIcon2() {
        flags = 0x0;
        width = 80;
        height = 88;
        minSdk = 0x0;
        colors = new int[]{0xffffffff, 0xffffffff, 0xffffffff};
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
        final Paint basePaint = obtainPaint(looper);
        setPaintFlags(basePaint, 389);
        setPaintStyle(basePaint, Paint.Style.STROKE);
        final Paint linePaint = copyPaint(looper, basePaint);
        setPaintColor(linePaint, colors[0]);
        setStrokeWidth(linePaint, 3.0f);
        setStrokeCap(linePaint, Paint.Cap.ROUND);
        setStrokeJoin(linePaint, Paint.Join.ROUND);
        final Path linePath = obtainPath(looper);
        // The path is left open, so round caps finish both ends. It starts at (46, 52.1), about
        // 6.4 from the lower circle's centre, and ends at (46, 36.7), about 6.7 from the upper
        // one's. The arc radius is 53.8 − 44.4 = 9.4.
        moveTo(linePath, 46.0f, 52.1f);
        lineTo(linePath, 39.9f, 48.6f);
        cubicTo(linePath, 38.4f, 51.7f, 35.2f, 53.8f, 31.5f, 53.8f);
        cubicTo(linePath, 26.3f, 53.8f, 22.1f, 49.6f, 22.1f, 44.4f);
        cubicTo(linePath, 22.1f, 39.2f, 26.3f, 35.0f, 31.5f, 35.0f);
        cubicTo(linePath, 35.1f, 35.0f, 38.3f, 37.1f, 39.8f, 40.1f);
        lineTo(linePath, 46.0f, 36.7f);
        drawPath(canvas, linePath, linePaint);
        // The circles are closed paths, so this paint needs no cap or join for them.
        final Paint circlePaint = copyPaint(looper, basePaint);
        setPaintColor(circlePaint, colors[1]);
        setStrokeWidth(circlePaint, 3.0f);
        final Path upperCirclePath = obtainPath(looper);
        moveTo(upperCirclePath, 51.9f, 27.5f);
        cubicTo(upperCirclePath, 55.2f, 27.5f, 57.9f, 30.2f, 57.9f, 33.5f);
        cubicTo(upperCirclePath, 57.9f, 36.8f, 55.2f, 39.5f, 51.9f, 39.5f);
        cubicTo(upperCirclePath, 48.6f, 39.5f, 45.9f, 36.8f, 45.9f, 33.5f);
        cubicTo(upperCirclePath, 45.9f, 30.2f, 48.6f, 27.5f, 51.9f, 27.5f);
        close(upperCirclePath);
        drawPath(canvas, upperCirclePath, circlePaint);
        // The same paint is recoloured from colors[2] before the lower circle.
        setPaintColor(circlePaint, colors[2]);
        setStrokeWidth(circlePaint, 3.0f);
        final Path lowerCirclePath = obtainPath(looper);
        moveTo(lowerCirclePath, 51.9f, 48.5f);
        cubicTo(lowerCirclePath, 55.2f, 48.5f, 57.9f, 51.2f, 57.9f, 54.5f);
        cubicTo(lowerCirclePath, 57.9f, 57.8f, 55.2f, 60.5f, 51.9f, 60.5f);
        cubicTo(lowerCirclePath, 48.6f, 60.5f, 45.9f, 57.8f, 45.9f, 54.5f);
        cubicTo(lowerCirclePath, 45.9f, 51.2f, 48.6f, 48.5f, 51.9f, 48.5f);
        close(lowerCirclePath);
        drawPath(canvas, lowerCirclePath, circlePaint);
        recycleForLooper(looper);
    }
}
