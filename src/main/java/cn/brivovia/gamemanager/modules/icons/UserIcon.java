/*
 * Draws a head-and-shoulders outline in an 80 by 88 box as one stroked path in colors[0], 3 units
 * wide with round caps and joins. The one-entry colors array set by the constructor is the only
 * colour draw reads.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class UserIcon extends SvgElement {

    public UserIcon() {
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        this.colors = new int[]{-1};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        // args must hold a Canvas at index 0 and a Looper at index 1, or the casts throw.
        Looper looper = (Looper) args[1];

        Paint pFill = obtainPaint(looper);
        setPaintFlags(pFill, 389);
        setPaintStyle(pFill, Paint.Style.STROKE);

        // shoulderFill inherits STROKE from pFill, so the figure is outlined, not filled.
        Paint shoulderFill = copyPaint(looper,pFill);
        setPaintColor(shoulderFill, colors[0]);
        setStrokeWidth(shoulderFill, 3.0f);
        setStrokeCap(shoulderFill, Paint.Cap.ROUND);
        setStrokeJoin(shoulderFill, Paint.Join.ROUND);

        //shoulder
        Path path = obtainPath(looper);
        // The path starts at the lower right (58, 63.5) and climbs the right shoulder and neck. It
        // rounds the head, whose top is at (40.7, 24.4), comes down the left side, and runs along
        // the bottom to (49.9, 63.4).
        moveTo(path, 58f, 63.5f);
        cubicTo(path, 58f, 63.5f, 58.1f, 60.7f, 58.1f, 59.9f);
        cubicTo(path, 58.1f, 55f, 46f, 55.2f, 46f, 48.6f);
        cubicTo(path, 46f, 44.8f, 50f, 42.1f, 50f, 39.3f);
        cubicTo(path, 50f, 37.7f, 49.3f, 37.1f, 49.3f, 36.5f);
        cubicTo(path, 49.3f, 35.9f, 50f, 34.7f, 50f, 33.5f);
        cubicTo(path, 50f, 28.9f, 47.6f, 24.4f, 40.7f, 24.4f);
        cubicTo(path, 33.7f, 24.4f, 31.4f, 29f, 31.4f, 33.6f);
        cubicTo(path, 31.4f, 34.7f, 32f, 36f, 32f, 36.5f);
        cubicTo(path, 32f, 37f, 31.4f, 37.8f, 31.4f, 39.2f);
        cubicTo(path, 31.4f, 42f, 35.4f, 44.7f, 35.4f, 48.5f);
        cubicTo(path, 35.4f, 55.2f, 22f, 54.9f, 22f, 59.7f);
        cubicTo(path, 22f, 60.8f, 21.8f, 63.4f, 24.1f, 63.4f);
        cubicTo(path, 26.4f, 63.4f, 49.9f, 63.4f, 49.9f, 63.4f);
        // No closePath is called, so the two ends at (58, 63.5) and (49.9, 63.4) get round caps
        // instead of a join.
        drawPath(canvas, path, shoulderFill);
        recycleForLooper(looper);
    }
}
