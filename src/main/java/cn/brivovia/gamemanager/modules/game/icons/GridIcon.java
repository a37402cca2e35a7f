/*
 * Strokes a rounded square with three horizontal bars inside it onto the canvas from objs[0],
 * using one 3-unit paint with round caps and joins. Four translations are saved and concatenated
 * in order. The four paths are then drawn, with colors[0] to colors[3] set on the same paint one
 * after another. Four restores undo the saves before recycleForLooper is called on the looper from
 * objs[1].
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class GridIcon extends SvgElement {

    public GridIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{
            0xFF919499,
            0xFF919499,
            0xFF919499,
            0xFF919499,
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

        // Net offset is zero: x is -530 + 0 + 0 + 530 and y is -1974 + 1213 + 746 + 15.
        _matrix = obtainMatrix(looper);
        preTranslate(_matrix, -530.0f, -1974.0f);
        android.graphics.Matrix _matrix0 = obtainMatrix(looper);
        preTranslate(_matrix0, 0.0f, 1213.0f);
        android.graphics.Matrix _matrix1 = obtainMatrix(looper);
        preTranslate(_matrix1, 0.0f, 746.0f);
        android.graphics.Matrix _matrix2 = obtainMatrix(looper);
        preTranslate(_matrix2, 530.0f, 15.0f);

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
        saveCanvas(canvas);
        concatCanvas(canvas, _matrix2);
        // _p1 is shared by all four paths. Later paths reset width, cap and join to the same
        // values, so only the colour truly changes between them.
        _p1 = copyPaint(looper, _p0);
        setPaintColor(_p1, colors[0]);
        setStrokeWidth(_p1, 3.0f);
        setStrokeCap(_p1, Paint.Cap.ROUND);
        setStrokeJoin(_p1, Paint.Join.ROUND);
        _path = obtainPath(looper);
        // The square runs from 3.5 to 36.5 with 2.7-unit corner curves; half of the 3-unit stroke
        // puts its ink at 2.0 to 38.0, inside the 40-unit width.
        moveTo(_path, 33.800000000000004f, 36.5f);
        lineTo(_path, 6.200000000000003f, 36.5f);
        cubicTo(_path, 4.7f, 36.5f, 3.5f, 35.3f, 3.5f, 33.8f);
        lineTo(_path, 3.5f, 6.200000000000003f);
        cubicTo(_path, 3.5f, 4.7f, 4.7f, 3.5f, 6.2f, 3.5f);
        lineTo(_path, 33.800000000000004f, 3.5f);
        cubicTo(_path, 35.3f, 3.5f, 36.5f, 4.7f, 36.5f, 6.2f);
        lineTo(_path, 36.5f, 33.800000000000004f);
        cubicTo(_path, 36.5f, 35.3f, 35.3f, 36.5f, 33.8f, 36.5f);
        closePath(_path);
        drawPath(canvas, _path, _p1);
        setPaintColor(_p1, colors[1]);
        setStrokeWidth(_p1, 3.0f);
        setStrokeCap(_p1, Paint.Cap.ROUND);
        setStrokeJoin(_p1, Paint.Join.ROUND);
        _path = obtainPath(looper);
        // The top bar spans 11.5 to 20.5, half the length of the two below it (11.5 to 29.5).
        // Round caps add 1.5 at each end, so it inks from 10.0 to 22.0.
        moveTo(_path, 11.5f, 13.5f);
        lineTo(_path, 20.5f, 13.5f);
        drawPath(canvas, _path, _p1);
        setPaintColor(_p1, colors[2]);
        setStrokeWidth(_p1, 3.0f);
        setStrokeCap(_p1, Paint.Cap.ROUND);
        setStrokeJoin(_p1, Paint.Join.ROUND);
        _path = obtainPath(looper);
        moveTo(_path, 11.5f, 20.5f);
        lineTo(_path, 29.5f, 20.5f);
        drawPath(canvas, _path, _p1);
        setPaintColor(_p1, colors[3]);
        setStrokeWidth(_p1, 3.0f);
        setStrokeCap(_p1, Paint.Cap.ROUND);
        setStrokeJoin(_p1, Paint.Join.ROUND);
        _path = obtainPath(looper);
        moveTo(_path, 11.5f, 27.5f);
        lineTo(_path, 29.5f, 27.5f);
        drawPath(canvas, _path, _p1);

        // Four restores, one per saveCanvas above.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        recycleForLooper(looper);
    }
}
