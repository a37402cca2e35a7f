/*
 * Draws a speech-bubble outline with three round dots inside it onto the canvas passed in objs[0],
 * using paints, paths and matrices taken from the looper passed in objs[1]. Four translations are
 * each saved and concatenated in order. The three dots are then filled, and the bubble is stroked.
 * Every save is undone before recycleForLooper is called. The colors array holds one entry per
 * drawn shape, read by index in drawing order.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ChatBubbleIcon extends SvgElement {

    public ChatBubbleIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        // colors[0] to colors[2] paint the three dots and colors[3] the bubble outline, so editing
        // one entry recolours only that shape.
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
        Paint _p2 = null;
        Paint _p3 = null;
        Path _path = null;

        // The four translations add up to a net offset of (2, 3): x is -530 + 0 + 530 + 2 and y is
        // -2088 + 2073 + 15 + 3, so every path below lands 2 right and 3 down.
        _matrix = obtainMatrix(looper);
        preTranslate(_matrix, -530.0f, -2088.0f);
        android.graphics.Matrix _matrix0 = obtainMatrix(looper);
        preTranslate(_matrix0, 0.0f, 2073.0f);
        android.graphics.Matrix _matrix1 = obtainMatrix(looper);
        preTranslate(_matrix1, 530.0f, 15.0f);
        android.graphics.Matrix _matrix2 = obtainMatrix(looper);
        preTranslate(_matrix2, 2.0f, 3.0f);

        _p = obtainPaint(looper);
        setPaintFlags(_p, 389);
        setPaintStyle(_p, Paint.Style.FILL);
        _p0 = obtainPaint(looper);
        setPaintFlags(_p0, 389);
        setPaintStyle(_p0, Paint.Style.STROKE);
        // _p1 is a 1-unit stroke template; the bubble's paint _p3 starts from it and widens to 3.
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
        // One filled paint serves all three dots, with only its colour reset before each drawPath.
        _p2 = copyPaint(looper, _p);
        setPaintColor(_p2, colors[0]);
        _path = obtainPath(looper);
        // Each dot is four cubic arcs of radius 2.5 around a centre, here (17.5, 14.5); the other
        // two sit 8 units either side at x 25.5 and 9.5.
        moveTo(_path, 20.0f, 14.5f);
        cubicTo(_path, 20.0f, 13.1f, 18.9f, 12.0f, 17.5f, 12.0f);
        cubicTo(_path, 16.1f, 12.0f, 15.0f, 13.1f, 15.0f, 14.5f);
        cubicTo(_path, 15.0f, 15.9f, 16.1f, 17.0f, 17.5f, 17.0f);
        cubicTo(_path, 18.9f, 17.0f, 20.0f, 15.9f, 20.0f, 14.5f);
        setFillType(_path, Path.FillType.EVEN_ODD);
        drawPath(canvas, _path, _p2);
        setPaintColor(_p2, colors[1]);
        _path = obtainPath(looper);
        moveTo(_path, 28.0f, 14.5f);
        cubicTo(_path, 28.0f, 13.1f, 26.9f, 12.0f, 25.5f, 12.0f);
        cubicTo(_path, 24.1f, 12.0f, 23.0f, 13.1f, 23.0f, 14.5f);
        cubicTo(_path, 23.0f, 15.9f, 24.1f, 17.0f, 25.5f, 17.0f);
        cubicTo(_path, 26.9f, 17.0f, 28.0f, 15.9f, 28.0f, 14.5f);
        setFillType(_path, Path.FillType.EVEN_ODD);
        drawPath(canvas, _path, _p2);
        setPaintColor(_p2, colors[2]);
        _path = obtainPath(looper);
        moveTo(_path, 12.0f, 14.5f);
        cubicTo(_path, 12.0f, 13.1f, 10.9f, 12.0f, 9.5f, 12.0f);
        cubicTo(_path, 8.1f, 12.0f, 7.0f, 13.1f, 7.0f, 14.5f);
        cubicTo(_path, 7.0f, 15.9f, 8.1f, 17.0f, 9.5f, 17.0f);
        cubicTo(_path, 10.9f, 17.0f, 12.0f, 15.9f, 12.0f, 14.5f);
        setFillType(_path, Path.FillType.EVEN_ODD);
        drawPath(canvas, _path, _p2);
        _p3 = copyPaint(looper, _p1);
        setPaintColor(_p3, colors[3]);
        setStrokeWidth(_p3, 3.0f);
        setStrokeCap(_p3, Paint.Cap.ROUND);
        setStrokeJoin(_p3, Paint.Join.ROUND);
        _path = obtainPath(looper);
        // The bubble is a box from 0.5 to 35.5 across and 0.5 to 29.5 down, with 3.8-unit rounded
        // corners and a tail dipping to (18.0, 34.4) between x 14.5 and 21.5. With the offset of 2
        // and half of the 3-unit stroke, the ink spans 1.0 to 39.0 across, inside the 40-unit
        // width.
        moveTo(_path, 31.700000000000003f, 0.5f);
        lineTo(_path, 4.300000000000004f, 0.5f);
        cubicTo(_path, 2.2f, 0.5f, 0.5f, 2.2f, 0.5f, 4.3f);
        lineTo(_path, 0.5f, 25.7f);
        cubicTo(_path, 0.5f, 27.8f, 2.2f, 29.5f, 4.3f, 29.5f);
        lineTo(_path, 14.5f, 29.5f);
        lineTo(_path, 18.0f, 34.4f);
        lineTo(_path, 21.5f, 29.5f);
        lineTo(_path, 31.700000000000003f, 29.5f);
        cubicTo(_path, 33.8f, 29.5f, 35.5f, 27.8f, 35.5f, 25.7f);
        lineTo(_path, 35.5f, 4.300000000000004f);
        cubicTo(_path, 35.5f, 2.2f, 33.8f, 0.5f, 31.7f, 0.5f);
        closePath(_path);
        drawPath(canvas, _path, _p3);

        // Four restores match the four saveCanvas calls above, so the caller's canvas matrix ends
        // as it began; dropping one would leave the offset applied.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        // Runs last, after every drawPath and restore, so nothing taken from the looper is used
        // after it.
        recycleForLooper(looper);
    }
}
