/*
 * Draws a 66 by 66 ring badge from one round path of radius 31 centred at (33, 33). The path is
 * filled with colors[0], then stroked with colors[1] at width 4, so the outline sits on top of the
 * fill.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CircleBadgeIcon2 extends SvgElement {
    public CircleBadgeIcon2() {
        flags = 0;
        width = 66;
        height = 66;
        minSdk = 0;
        // Index 0 is the fill colour and index 1 the outline colour.
        colors = new int[]{0xFFFFFFFF, 0xFFBBBBBB};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL); // Fill

        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.STROKE); // Stroke
        Paint paint2 = copyPaint(looper, paint1);
        setStrokeWidth(paint2, 1f);
        Paint paint3 = copyPaint(looper, paint);
        // paint4 copies the width-1 stroke paint, and its width is raised to 4 just below.
        Paint paint4 = copyPaint(looper, paint2);
        setPaintColor(paint3, colors[0]);
        setPaintColor(paint4, colors[1]);
        setStrokeWidth(paint4, 4f);
        Paint paint5 = copyPaint(looper, paint3);
        Paint paint6 = copyPaint(looper, paint4);
        Path path = obtainPath(looper);
        moveTo(path, 33f, 2f);
        cubicTo(path, 50.1f, 2f, 64f, 15.9f, 64f, 33f);
        cubicTo(path, 64f, 50.1f, 50.1f, 64f, 33f, 64f);
        cubicTo(path, 15.9f, 64f, 2f, 50.1f, 2f, 33f);
        cubicTo(path, 2f, 15.9f, 15.9f, 2f, 33f, 2f);
        closePath(path);
        // Half of the 4-unit stroke lies outside the radius of 31, so the outline reaches 33 from
        // the centre, exactly half of 66, and touches the icon edge without clipping.
        drawPath(canvas, path, paint5);
        drawPath(canvas, path, paint6);

        recycleForLooper(looper);
    }
}
