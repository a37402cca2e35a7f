/*
 * Strokes a badge outline whose lower-right corner is cut off diagonally, then fills a translucent
 * wedge over its right side, onto the canvas passed in objs[0]. Seven translations are each saved
 * and concatenated before drawing. Seven restores undo them afterwards, so the caller's canvas
 * matrix is left as it was. Paints and paths come from the looper passed in objs[1]. colors
 * supplies the outline colour and then the wedge colour, by index.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ColorBadgeIcon extends SvgElement {

    public ColorBadgeIcon() {
        flags = 0;
        width = 52;
        height = 32;
        minSdk = 0;
        colors = new int[]{
            0xFF222426,
            0x14212333,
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

        // The seven translations cancel out: x is -159 + 0 + 32 + 0 + 16 + 0 + 111 = 0 and y is
        // -1921 + 1520 + 158 + 220 + 7 + 16 + 0 = 0, so path coordinates reach the canvas
        // unchanged.
        _matrix = obtainMatrix(looper);
        preTranslate(_matrix, -159.0f, -1921.0f);
        android.graphics.Matrix _matrix0 = obtainMatrix(looper);
        preTranslate(_matrix0, 0.0f, 1520.0f);
        android.graphics.Matrix _matrix1 = obtainMatrix(looper);
        preTranslate(_matrix1, 32.0f, 158.0f);
        android.graphics.Matrix _matrix2 = obtainMatrix(looper);
        preTranslate(_matrix2, 0.0f, 220.0f);
        android.graphics.Matrix _matrix3 = obtainMatrix(looper);
        preTranslate(_matrix3, 16.0f, 7.0f);
        android.graphics.Matrix _matrix4 = obtainMatrix(looper);
        preTranslate(_matrix4, 0.0f, 16.0f);
        android.graphics.Matrix _matrix5 = obtainMatrix(looper);
        preTranslate(_matrix5, 111.0f, 0.0f);

        _p = obtainPaint(looper);
        setPaintFlags(_p, 389);
        setPaintStyle(_p, Paint.Style.FILL);
        _p0 = obtainPaint(looper);
        setPaintFlags(_p0, 389);
        setPaintStyle(_p0, Paint.Style.STROKE);
        _p1 = copyPaint(looper, _p0);
        setStrokeWidth(_p1, 1.0f);

        saveCanvas(canvas);
        concatCanvas(canvas, _matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, _matrix0);
        saveCanvas(canvas);
        concatCanvas(canvas, _matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, _matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, _matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, _matrix4);
        saveCanvas(canvas);
        concatCanvas(canvas, _matrix5);
        // The outline uses the 1-unit stroke, so the edges at 0.5 and 51.5 ink from 0 to 52, and
        // those at 0.5 and 31.5 ink from 0 to 32: exactly the width and height set in the
        // constructor.
        _p2 = copyPaint(looper, _p1);
        setPaintColor(_p2, colors[0]);
        _path = obtainPath(looper);
        // The bottom-right corner is cut straight from (46.2, 31.5) to (51.5, 25.8); the other
        // three corners are 1.5-unit curves.
        moveTo(_path, 46.199999999999996f, 31.5f);
        lineTo(_path, 51.5f, 25.8f);
        lineTo(_path, 51.5f, 2.0f);
        cubicTo(_path, 51.5f, 1.2f, 50.8f, 0.5f, 50.0f, 0.5f);
        lineTo(_path, 2.0f, 0.5f);
        cubicTo(_path, 1.2f, 0.5f, 0.5f, 1.2f, 0.5f, 2.0f);
        lineTo(_path, 0.5f, 30.0f);
        cubicTo(_path, 0.5f, 30.8f, 1.2f, 31.5f, 2.0f, 31.5f);
        lineTo(_path, 46.199999999999996f, 31.5f);
        closePath(_path);
        drawPath(canvas, _path, _p2);
        // colors[1] has a low alpha byte, so this fill only tints what lies beneath it. It covers
        // a four-point area from x 22.3 along the bottom up to the right edge at 52.
        _p3 = copyPaint(looper, _p);
        setPaintColor(_p3, colors[1]);
        _path = obtainPath(looper);
        moveTo(_path, 22.299999999999997f, 31.0f);
        lineTo(_path, 46.400000000000006f, 31.0f);
        lineTo(_path, 52.0f, 23.900000000000002f);
        lineTo(_path, 52.0f, 0.0f);
        closePath(_path);
        setFillType(_path, Path.FillType.WINDING);
        drawPath(canvas, _path, _p3);
        // Seven restores, one per saveCanvas above; the counts must stay equal or transforms leak
        // to the caller's canvas.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        recycleForLooper(looper);
    }
}
