/*
 * Draws a trash-can outline in an 80 by 88 box using five round-capped strokes of width 3: the
 * lid, the open-topped body, two inner ribs and the handle. One copied paint is shared, and its
 * colour and stroke settings are reset before each path.
 */
package cn.brivovia.im.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

/**
 * 删除tab icon
 */
public class DeleteIcon extends SvgElement {

    public DeleteIcon() {
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        // There is one colour per stroke, in drawing order, so the array needs at least five
        // entries or draw fails with an index error.
        colors = new int[] { 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Paint p02 = obtainPaint(looper);
        setPaintFlags(p02, 389);
        setPaintStyle(p02, Paint.Style.STROKE);
        Paint p03 = copyPaint(looper, p02);
        setPaintColor(p03, colors[0]);
        setStrokeWidth(p03, 3.0f);
        setStrokeCap(p03, Paint.Cap.ROUND);
        setStrokeJoin(p03, Paint.Join.ROUND);
        Path p05 = obtainPath(looper);
        moveTo(p05, 20.5f, 30.4f);
        lineTo(p05, 59.5f, 30.4f);
        drawPath(canvas, p05, p03);
        setPaintColor(p03, colors[1]);
        setStrokeWidth(p03, 3.0f);
        setStrokeCap(p03, Paint.Cap.ROUND);
        setStrokeJoin(p03, Paint.Join.ROUND);
        Path p07 = obtainPath(looper);
        // The body starts below the lid at y 37.2, runs down both sides to y 59.9 and curves into
        // the bottom edge at y 63.1, leaving the top open.
        moveTo(p07, 52.3f, 37.2f);
        lineTo(p07, 52.3f, 59.9f);
        cubicTo(p07, 52.3f, 61.9f, 51.4f, 63.1f, 49.5f, 63.1f);
        lineTo(p07, 28.5f, 63.1f);
        cubicTo(p07, 26.7f, 63.1f, 26.0f, 61.9f, 26.0f, 59.9f);
        lineTo(p07, 26.0f, 37.2f);
        drawPath(canvas, p07, p03);
        setPaintColor(p03, colors[2]);
        setStrokeWidth(p03, 3.0f);
        setStrokeCap(p03, Paint.Cap.ROUND);
        setStrokeJoin(p03, Paint.Join.ROUND);
        Path p09 = obtainPath(looper);
        // The ribs at x 34.6 and 44.3 span y 37.4 to 55.4, inside the body's sides at x 26.0 and
        // 52.3.
        moveTo(p09, 34.6f, 37.4f);
        lineTo(p09, 34.6f, 55.4f);
        drawPath(canvas, p09, p03);
        setPaintColor(p03, colors[3]);
        setStrokeWidth(p03, 3.0f);
        setStrokeCap(p03, Paint.Cap.ROUND);
        setStrokeJoin(p03, Paint.Join.ROUND);
        Path p11 = obtainPath(looper);
        moveTo(p11, 44.3f, 37.4f);
        lineTo(p11, 44.3f, 55.4f);
        drawPath(canvas, p11, p03);
        setPaintColor(p03, colors[4]);
        setStrokeWidth(p03, 3.0f);
        setStrokeCap(p03, Paint.Cap.ROUND);
        setStrokeJoin(p03, Paint.Join.ROUND);
        Path p13 = obtainPath(looper);
        // The handle rises from the lid line at y 30.4 to y 25.0 and spans x 31.3 to 47.6 with
        // rounded corners.
        moveTo(p13, 31.3f, 30.4f);
        lineTo(p13, 31.3f, 27.7f);
        cubicTo(p13, 31.3f, 27.7f, 31.3f, 25.0f, 34.1f, 25.0f);
        cubicTo(p13, 36.7f, 25.0f, 42.0f, 25.0f, 44.8f, 25.0f);
        cubicTo(p13, 47.6f, 25.0f, 47.6f, 27.7f, 47.6f, 27.7f);
        lineTo(p13, 47.6f, 30.4f);
        drawPath(canvas, p13, p03);
        recycleForLooper(looper);
    }
    
}
