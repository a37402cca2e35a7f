/*
 * Strokes three short horizontal bars and an upward stem-and-barb arrow beside them onto the
 * canvas from objs[0], all in colors[0] with a 3-unit round-capped stroke. Four translations are
 * saved and concatenated before drawing. Four restores follow the last drawPath, and then
 * recycleForLooper is called on the looper from objs[1].
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ListSortIcon extends SvgElement {

    public ListSortIcon() {
        flags = 0;
        width = 30;
        height = 30;
        minSdk = 0;
        colors = new int[]{
            0xFF666666,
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
        Paint _p2 = null;
        Paint _p3 = null;
        Path _path = null;

        // Net offset is (1, 3): x is -602 + 0 + 602 + 1 and y is -1212 + 1179 + 33 + 3.
        _matrix = obtainMatrix(looper);
        preTranslate(_matrix, -602.0f, -1212.0f);
        android.graphics.Matrix _matrix0 = obtainMatrix(looper);
        preTranslate(_matrix0, 0.0f, 1179.0f);
        android.graphics.Matrix _matrix1 = obtainMatrix(looper);
        preTranslate(_matrix1, 602.0f, 33.0f);
        android.graphics.Matrix _matrix2 = obtainMatrix(looper);
        preTranslate(_matrix2, 1.0f, 3.0f);

        _p = obtainPaint(looper);
        setPaintFlags(_p, 389);
        setPaintStyle(_p, Paint.Style.STROKE);

        saveCanvas(canvas);

        _p0 = copyPaint(looper, _p);
        setStrokeWidth(_p0, 1.0f);
        concatCanvas(canvas, _matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, _matrix0);
        saveCanvas(canvas);
        concatCanvas(canvas, _matrix1);
        saveCanvas(canvas);
        _p1 = copyPaint(looper, _p0);
        setPaintColor(_p1, colors[0]);
        setStrokeWidth(_p1, 3.0f);
        setStrokeCap(_p1, Paint.Cap.ROUND);
        concatCanvas(canvas, _matrix2);
        // _p2 is an unchanged copy of _p1, shared by the three bars.
        _p2 = copyPaint(looper, _p1);
        _path = obtainPath(looper);
        // The bars span x 0.5 to 12.5 at y 3.5, 12.5 and 21.5, nine units apart. With the offset
        // of 1 and 1.5-unit round caps, they ink from 0 to 15 across.
        moveTo(_path, 0.5f, 3.5f);
        lineTo(_path, 12.5f, 3.5f);
        drawPath(canvas, _path, _p2);
        _path = obtainPath(looper);
        moveTo(_path, 0.5f, 12.5f);
        lineTo(_path, 12.5f, 12.5f);
        drawPath(canvas, _path, _p2);
        _path = obtainPath(looper);
        moveTo(_path, 0.5f, 21.5f);
        lineTo(_path, 12.5f, 21.5f);
        drawPath(canvas, _path, _p2);
        // _p3 adds only a round join, which shapes the corner where the stem meets the barb at
        // (19.5, 0.5).
        _p3 = copyPaint(looper, _p1);
        setStrokeJoin(_p3, Paint.Join.ROUND);
        _path = obtainPath(looper);
        // The stem rises from y 23.5 to 0.5 and the barb turns down-right to (27.0, 9.5), so the
        // head points up; after the offset, its top sits at canvas y 3.5.
        moveTo(_path, 19.5f, 23.5f);
        lineTo(_path, 19.5f, 0.5f);
        lineTo(_path, 27.0f, 9.5f);
        setFillType(_path, Path.FillType.WINDING);
        drawPath(canvas, _path, _p3);

        // Four restores, one per saveCanvas above.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        recycleForLooper(looper);
    }
}
