/*
 * Strokes a rounded rectangle and fills a translucent triangle over its lower-right part, directly
 * in the canvas's current coordinates. No matrix is obtained, and the canvas is never saved or
 * restored. Paints and paths come from the looper in objs[1], and recycleForLooper is called on it
 * after the second drawPath.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ScreenIcon extends SvgElement {

    public ScreenIcon() {
        flags = 0;
        width = 56;
        height = 28;
        minSdk = 0;
        colors = new int[]{
            0xFF919499,
            0x14212333,
        };
    }

    @Override
    public void draw(Object... objs) {
        // objs[0] is the target canvas, objs[1] the looper whose pooled objects are used
        final Canvas canvas = (Canvas) objs[0];
        final Looper looper = (Looper) objs[1];

        Paint _p = null;
        Paint _p0 = null;
        Paint _p1 = null;
        Paint _p2 = null;
        Paint _p3 = null;
        Path _path = null;

        _p = obtainPaint(looper);
        setPaintFlags(_p, 389);
        setPaintStyle(_p, Paint.Style.FILL);
        _p0 = obtainPaint(looper);
        setPaintFlags(_p0, 389);
        setPaintStyle(_p0, Paint.Style.STROKE);
        _p1 = copyPaint(looper, _p0);
        setStrokeWidth(_p1, 1.0f);
        // The outline is a 1-unit stroke on a path from 0.5 to 55.5 across and 0.5 to 27.5 down.
        // Its ink spans 0 to 56 by 0 to 28, the width and height set in the constructor. Its
        // corners are 1.5-unit curves.
        _p2 = copyPaint(looper, _p1);
        setPaintColor(_p2, colors[0]);
        _path = obtainPath(looper);
        moveTo(_path, 2.0f, 0.5f);
        cubicTo(_path, 1.2f, 0.5f, 0.5f, 1.2f, 0.5f, 2.0f);
        lineTo(_path, 0.5f, 26.0f);
        cubicTo(_path, 0.5f, 26.8f, 1.2f, 27.5f, 2.0f, 27.5f);
        lineTo(_path, 54.0f, 27.5f);
        cubicTo(_path, 54.8f, 27.5f, 55.5f, 26.8f, 55.5f, 26.0f);
        lineTo(_path, 55.5f, 2.0f);
        cubicTo(_path, 55.5f, 1.2f, 54.8f, 0.5f, 54.0f, 0.5f);
        lineTo(_path, 2.0f, 0.5f);
        closePath(_path);
        drawPath(canvas, _path, _p2);
        _p3 = copyPaint(looper, _p);
        setPaintColor(_p3, colors[1]);
        _path = obtainPath(looper);
        // (24, 27), (50, 27) and (56, 27) lie on one line, so the closed fill is the triangle (24,
        // 27), (56, 27), (56, 0). colors[1] has a low alpha byte, so it only tints the outline
        // area beneath it.
        moveTo(_path, 24.0f, 27.0f);
        lineTo(_path, 50.0f, 27.0f);
        lineTo(_path, 56.0f, 27.0f);
        lineTo(_path, 56.0f, 0.0f);
        closePath(_path);
        setFillType(_path, Path.FillType.WINDING);
        drawPath(canvas, _path, _p3);

        recycleForLooper(looper);
    }
}
