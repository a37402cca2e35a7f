/*
 * Strokes one right-pointing chevron, an open two-segment line, in a 12 by 24 box using one stroke
 * color taken from colors.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ChevronRightIcon extends SvgElement {

    {
        flags = 0;
        width = 12;
        height = 24;
        minSdk = 0;
        colors = new int[] { -10066330 };
    }
    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas)objects[0];
        Looper looper = (Looper)objects[1];
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.STROKE);
        Paint paint2 = copyPaint(looper, paint);
        setPaintColor(paint2, colors[0]);
        setStrokeWidth(paint2, 2.0f);
        setStrokeCap(paint2, Paint.Cap.ROUND);
        setStrokeJoin(paint2, Paint.Join.ROUND);
        Path path = obtainPath(looper);
        // With width 2 and round caps the stroke spreads 1 unit past each point, so the tip at x
        // 9.5 reaches 10.5 and the ends at y 3 and 21 reach 2 and 22, all inside the box.
        moveTo(path, 2.6f, 3.0f);
        lineTo(path, 9.5f, 12.0f);
        lineTo(path, 2.5f, 21.0f);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint2);
        recycleForLooper(looper);
    }
}
