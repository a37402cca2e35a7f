/*
 * Strokes a slanted open outline above an L-shaped baseline and a short dash onto the canvas from
 * objs[0]. All three are open paths drawn with one 2-unit, round-capped paint whose colour is
 * switched to colors[0], colors[1] and colors[2] in turn. Three translations are concatenated
 * under three saves before drawing and undone by three restores after. recycleForLooper is then
 * called on the looper from objs[1].
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class EditIcon2 extends SvgElement {

    public EditIcon2() {
        flags = 0;
        width = 30;
        height = 30;
        minSdk = 0;
        colors = new int[]{
            0xFFBBBBBB,
            0xFFBBBBBB,
            0xFFBBBBBB,
        };
    }

    @Override
    public void draw(Object... objs) {
        // objs[0] is the target canvas, objs[1] the looper whose pooled objects are used
        final Canvas canvas = (Canvas) objs[0];
        final Looper looper = (Looper) objs[1];

        android.graphics.Matrix _matrix = null;

        Paint _p = null;
        Paint _p0 = null;
        Paint _p1 = null;
        Path _path = null;

        // Net offset is zero: x is -60 + 0 + 60 and y is -2108 + 2073 + 35.
        _matrix = obtainMatrix(looper);
        preTranslate(_matrix, -60.0f, -2108.0f);
        android.graphics.Matrix _matrix0 = obtainMatrix(looper);
        preTranslate(_matrix0, 0.0f, 2073.0f);
        android.graphics.Matrix _matrix1 = obtainMatrix(looper);
        preTranslate(_matrix1, 60.0f, 35.0f);

        _p = obtainPaint(looper);
        setPaintFlags(_p, 389);
        setPaintStyle(_p, Paint.Style.STROKE);
        _p0 = copyPaint(looper, _p);
        setStrokeWidth(_p0, 1.0f);

        saveCanvas(canvas);
        concatCanvas(canvas, _matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, _matrix0);
        saveCanvas(canvas);
        concatCanvas(canvas, _matrix1);
        _p1 = copyPaint(looper, _p0);
        setPaintColor(_p1, colors[0]);
        setStrokeWidth(_p1, 2.0f);
        setStrokeCap(_p1, Paint.Cap.ROUND);
        setStrokeJoin(_p1, Paint.Join.ROUND);
        _path = obtainPath(looper);
        // The outline curves round near (17, 3.6), runs to the 26.4 edge, down to (12.4, 26.9),
        // across to (3.1, 17.6), and ends with an inner line to (22.9, 13.3). It is never closed,
        // so only its stroke shows.
        moveTo(_path, 17.0f, 3.5999999999999996f);
        lineTo(_path, 17.0f, 3.5999999999999996f);
        cubicTo(_path, 17.9f, 2.7f, 19.3f, 2.7f, 20.1f, 3.6f);
        lineTo(_path, 26.4f, 9.9f);
        cubicTo(_path, 27.3f, 10.8f, 27.3f, 12.1f, 26.4f, 13.0f);
        lineTo(_path, 12.4f, 26.9f);
        lineTo(_path, 3.1f, 17.6f);
        lineTo(_path, 15.2f, 5.5f);
        lineTo(_path, 22.9f, 13.3f);
        drawPath(canvas, _path, _p1);
        // Width, cap and join are set again to the same values, so this path also gets a 2-unit
        // round-capped line; only the colour changes.
        setPaintColor(_p1, colors[1]);
        setStrokeWidth(_p1, 2.0f);
        setStrokeCap(_p1, Paint.Cap.ROUND);
        setStrokeJoin(_p1, Paint.Join.ROUND);
        _path = obtainPath(looper);
        // The dash lies on y 27, the same line where the next path's base ends at 22.2. With
        // 1-unit round caps on both, the visible gap is 25.5 - 22.2 - 2 = 1.3 units.
        moveTo(_path, 25.5f, 27.0f);
        lineTo(_path, 27.2f, 27.0f);
        drawPath(canvas, _path, _p1);
        setPaintColor(_p1, colors[2]);
        setStrokeWidth(_p1, 2.0f);
        setStrokeCap(_p1, Paint.Cap.ROUND);
        setStrokeJoin(_p1, Paint.Join.ROUND);
        _path = obtainPath(looper);
        moveTo(_path, 3.0f, 17.8f);
        lineTo(_path, 3.0f, 27.0f);
        lineTo(_path, 22.2f, 27.0f);
        setFillType(_path, Path.FillType.WINDING);
        drawPath(canvas, _path, _p1);

        // Three restores, one per saveCanvas above.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        recycleForLooper(looper);
    }
}
