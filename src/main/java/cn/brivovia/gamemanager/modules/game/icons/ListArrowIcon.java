/*
 * Strokes three short horizontal bars and a stem-and-barb arrow beside them onto the canvas from
 * objs[0], all in colors[0] with a 3-unit round-capped stroke. The bars are drawn first. Only then
 * is the mirroring matrix concatenated, so it reshapes the arrow alone. Four saves are matched by
 * four restores at the end, after which recycleForLooper is called on the looper from objs[1].
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ListArrowIcon extends SvgElement {

    public ListArrowIcon() {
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

        // _matrix and _matrix0 cancel each other, so before the mirror the only shift is
        // _matrix1's (1, 3).
        _matrix = obtainMatrix(looper);
        preTranslate(_matrix, -602.0f, -1212.0f);
        android.graphics.Matrix _matrix0 = obtainMatrix(looper);
        preTranslate(_matrix0, 602.0f, 1212.0f);
        android.graphics.Matrix _matrix1 = obtainMatrix(looper);
        preTranslate(_matrix1, 1.0f, 3.0f);
        // mirrors the arrow vertically around its own centre
        android.graphics.Matrix _matrix2 = obtainMatrix(looper);
        // Traced through, a point (x, y) maps to (x + 0.1, 24 - y), because 23.3 and 23.2 differ
        // by about 0.1. The stem end (19.5, 0.5) lands at (19.6, 23.5), and the barb tip (27.0,
        // 9.5) at (27.1, 14.5).
        preTranslate(_matrix2, 23.299999999999983f, 12.0f);
        preScale(_matrix2, 1.0f, -1.0f);
        preTranslate(_matrix2, -23.2f, -12.0f);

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
        _p1 = copyPaint(looper, _p0);
        setPaintColor(_p1, colors[0]);
        setStrokeWidth(_p1, 3.0f);
        setStrokeCap(_p1, Paint.Cap.ROUND);
        concatCanvas(canvas, _matrix1);
        _p2 = copyPaint(looper, _p1);
        _path = obtainPath(looper);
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
        saveCanvas(canvas);
        _p3 = copyPaint(looper, _p1);
        setStrokeJoin(_p3, Paint.Join.ROUND);
        // Concatenated only after the bars are drawn. Moving it earlier would flip the bars too,
        // sending y 3.5 to 20.5.
        concatCanvas(canvas, _matrix2);
        _path = obtainPath(looper);
        // Unmirrored, the stem rises from y 23.5 to 0.5 and the barb heads down-right to (27.0,
        // 9.5). After the mirror the barb hangs from the bottom end, so the head points down.
        moveTo(_path, 19.5f, 23.5f);
        lineTo(_path, 19.5f, 0.5f);
        lineTo(_path, 27.0f, 9.5f);
        setFillType(_path, Path.FillType.WINDING);
        drawPath(canvas, _path, _p3);

        // Four restores, one per saveCanvas above, including the one taken just before the mirror.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        recycleForLooper(looper);
    }
}
