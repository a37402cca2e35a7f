/*
 * Strokes two open, hooked arcs in a 24-unit box: an upper arc bulging toward y 3 and a lower arc
 * that is its half-turn copy around (12, 12). For example, the upper start (3, 9) maps to the
 * lower start (21, 15).
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class OutlineArcIcon extends SvgElement {
    {
        flags = 0;
        width = 24;
        height = 24;
        minSdk = 0;
        // Two entries let each arc take its own color; draw reads index 0 for the upper arc and
        // index 1 for the lower.
        colors = new int[] { -10066330,-10066330 };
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
        moveTo(path, 3.0f, 9.0f);
        cubicTo(path, 4.2f, 5.5f, 8.1f, 3.0f, 12.0f, 3.0f);
        cubicTo(path, 15.9f, 3.0f, 19.8f, 5.5f, 21.0f, 9.0f);
        lineTo(path, 21.0f, 3.0f);
        drawPath(canvas, path, paint2);
        // paint2 is reused for the second arc, and the width, cap and join are set to the same
        // values again, so only the color can differ.
        setPaintColor(paint2, colors[1]);
        setStrokeWidth(paint2, 2.0f);
        setStrokeCap(paint2, Paint.Cap.ROUND);
        setStrokeJoin(paint2, Paint.Join.ROUND);
        Path path2 = obtainPath(looper);
        moveTo(path2, 21.0f, 15.0f);
        cubicTo(path2, 19.8f, 18.5f, 15.9f, 21.0f, 12.0f, 21.0f);
        cubicTo(path2, 8.1f, 21.0f, 4.2f, 18.5f, 3.0f, 15.0f);
        lineTo(path2, 3.0f, 21.0f);
        drawPath(canvas, path2, paint2);
        recycleForLooper(looper);
    }
}
