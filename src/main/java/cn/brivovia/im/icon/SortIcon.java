/*
 * Draws two opposed arrows in an 80 by 88 box using four round-capped strokes of width 3. On the
 * left, an upward arrowhead sits over a shaft at x 30.3. On the right, a downward arrowhead sits
 * under a shaft at x 49.7. Each stroke uses its own entry of colors, so the array needs four
 * entries.
 */
package cn.brivovia.im.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

/**
 * 排序tab按钮
 */
public class SortIcon extends SvgElement {

    public SortIcon() {
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        colors = new int[] { 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff };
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
        moveTo(p05, 20.9f, 39.8f);
        lineTo(p05, 30.3f, 27.9f);
        lineTo(p05, 39.5f, 39.8f);
        // The fill rule matters only when a path is filled. This paint strokes, so the chevron
        // shows as two lines meeting at (30.3, 27.9).
        setFillType(p05, Path.FillType.EVEN_ODD);
        drawPath(canvas, p05, p03);
        setPaintColor(p03, colors[1]);
        setStrokeWidth(p03, 3.0f);
        setStrokeCap(p03, Paint.Cap.ROUND);
        setStrokeJoin(p03, Paint.Join.ROUND);
        Path p07 = obtainPath(looper);
        moveTo(p07, 30.3f, 35.5f);
        lineTo(p07, 30.3f, 59.3f);
        drawPath(canvas, p07, p03);
        setPaintColor(p03, colors[2]);
        setStrokeWidth(p03, 3.0f);
        setStrokeCap(p03, Paint.Cap.ROUND);
        setStrokeJoin(p03, Paint.Join.ROUND);
        Path p09 = obtainPath(looper);
        moveTo(p09, 59.1f, 48.3f);
        lineTo(p09, 49.7f, 60.2f);
        lineTo(p09, 40.5f, 48.2f);
        setFillType(p09, Path.FillType.EVEN_ODD);
        drawPath(canvas, p09, p03);
        setPaintColor(p03, colors[3]);
        setStrokeWidth(p03, 3.0f);
        setStrokeCap(p03, Paint.Cap.ROUND);
        setStrokeJoin(p03, Paint.Join.ROUND);
        Path p11 = obtainPath(looper);
        // The right shaft is drawn from bottom to top, y 52.5 to 28.7. With round caps, the
        // direction does not change how it looks.
        moveTo(p11, 49.7f, 52.5f);
        lineTo(p11, 49.7f, 28.7f);
        drawPath(canvas, p11, p03);
        recycleForLooper(looper);
    }
    
}
