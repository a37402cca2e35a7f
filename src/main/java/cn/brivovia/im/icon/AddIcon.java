/*
 * Draws a plus sign in an 80 by 88 box as two round-capped strokes of width 3, one vertical and
 * one horizontal. Both bars are 36 units long and cross at (40, 44), the centre of the box. The
 * last recycleForLooper call ends the drawing, so any added stroke belongs before it.
 */
package cn.brivovia.im.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

/**
 * 添加tab按钮
 */
public class AddIcon extends SvgElement {

    public AddIcon() {
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        colors = new int[] { 0xffffffff, 0xffffffff };
    }

    @Override
    public void draw(Object... args) {
        // Callers must pass the Canvas first and the Looper second, or the casts throw
        // ClassCastException.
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
        moveTo(p05, 40.0f, 26.0f);
        lineTo(p05, 40.0f, 62.0f);
        drawPath(canvas, p05, p03);
        setPaintColor(p03, colors[1]);
        setStrokeWidth(p03, 3.0f);
        setStrokeCap(p03, Paint.Cap.ROUND);
        setStrokeJoin(p03, Paint.Join.ROUND);
        Path p07 = obtainPath(looper);
        moveTo(p07, 22.0f, 44.0f);
        lineTo(p07, 58.0f, 44.0f);
        drawPath(canvas, p07, p03);
        recycleForLooper(looper);
    }
    
}
