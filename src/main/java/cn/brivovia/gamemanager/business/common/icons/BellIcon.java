/*
 * Draws an 88-by-88 icon: a white disc with a pale one-unit outline, then a dark glyph made of an
 * arch, two side pads drawn as hollow frames, and a curve running from the right pad to a small
 * round end near 23,38. draw takes a Canvas at params[0] and a Looper at params[1], and gets every
 * matrix, paint and path through that Looper. recycleForLooper(msg) comes after the last drawPath.
 * The seven saveCanvas calls are matched by seven restoreCanvas calls, so the save depth returns
 * to where it started.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class BellIcon extends SvgElement {

    /**
     * colors holds the disc fill, the disc outline and the glyph fill, in that order; draw reads
     * them as indexes 0, 1 and 2.
     */
    public BellIcon() {
        flags = 0;
        width = 88;
        height = 88;
        minSdk = 0;
        colors = new int[]{ 0xffffffff,0xfff0f2f7,0xff45474d};
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper msg  = (Looper) params[1];

        // The six offsets applied before the disc cancel out: x is -164+0+16+132+3+13 = 0 and y is
        // -1306+1025+275+0+6+0 = 0, so the disc lands at the icon origin, and dropping any one of
        // them moves it off the 88-by-88 area.
        Matrix matrix_第三行第一个_2 = obtainMatrix(msg);
        preTranslate(matrix_第三行第一个_2, -164f, -1306f);
        Matrix matrix_组_11_2 = obtainMatrix(msg);
        preTranslate(matrix_组_11_2, 0f, 1025f);
        Matrix matrix_纸_8 = obtainMatrix(msg);
        preTranslate(matrix_纸_8, 16f, 275f);
        Matrix matrix_铃铛 = obtainMatrix(msg);
        preTranslate(matrix_铃铛, 132f, 0f);
        Matrix matrix_移动_2 = obtainMatrix(msg);
        preTranslate(matrix_移动_2, 3f, 6f);
        Matrix matrix_路径 = obtainMatrix(msg);
        preTranslate(matrix_路径, 13f, 0f);
        // This offset is kept for the glyph alone: 21,22 moves its 0..46 by 0..42 box to 21..67 by
        // 22..64, centred near 44,43 inside the disc.
        Matrix matrix_路径_标白 = obtainMatrix(msg);
        preTranslate(matrix_路径_标白, 21f, 22f);

        Paint mBasePaint = obtainPaint(msg);
        setPaintFlags(mBasePaint, 389);
        setPaintStyle(mBasePaint, Paint.Style.FILL);

        // Width 1 is set on the copy. The disc has radius 43.5 around 44,44, so a one-unit line
        // centred on it spans exactly 0..88.
        Paint mStrokePaint = obtainPaint(msg);
        setPaintFlags(mStrokePaint, 389);
        setPaintStyle(mStrokePaint, Paint.Style.STROKE);
        Paint strokePaint = copyPaint(msg, mStrokePaint);
        setStrokeWidth(strokePaint, 1f);

            saveCanvas(canvas);
        concatCanvas(canvas, matrix_第三行第一个_2);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix_组_11_2);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix_纸_8);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix_铃铛);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix_移动_2);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix_路径);

        // The same path is drawn twice, fill first and then the outline, so the outline sits on
        // top.
        Paint paint_ = copyPaint(msg, mBasePaint);
        Paint stroke_ = copyPaint(msg, strokePaint);
        setPaintColor(paint_, colors[0]);
        setPaintColor(stroke_, colors[1]);

        Path path = obtainPath(msg);
        moveTo(path, 44f, 0.5f);
        cubicTo(path, 68f, 0.5f, 87.5f, 20f, 87.5f, 44f);
        cubicTo(path, 87.5f, 68f, 68f, 87.5f, 44f, 87.5f);
        cubicTo(path, 20f, 87.5f, 0.5f, 68f, 0.5f, 44f);
        cubicTo(path, 0.5f, 20f, 20f, 0.5f, 44f, 0.5f);
        closePath(path);
        drawPath(canvas, path, paint_);
        drawPath(canvas, path, stroke_);

        // This save comes before the 21,22 offset is concatenated, so the shift reaches only the
        // glyph; its restore is the first of the seven below.
        saveCanvas(canvas);

        // paint__ gets colors[2] before paint_0 is made from it, so the glyph uses the dark color.
        Paint paint__ = copyPaint(msg, mBasePaint);
        setPaintColor(paint__, colors[2]);
        concatCanvas(canvas, matrix_路径_标白);
        Paint paint_0 = copyPaint(msg, paint__);
        Path path_ = obtainPath(msg);
        moveTo(path_, 23.9f, 0f);
        cubicTo(path_, 32.2f, 0f, 39.2f, 5.9f, 40.7f, 13.9f);
        lineTo(path_, 40.7f, 14f);
        cubicTo(path_, 43.7f, 14.4f, 46f, 16.9f, 46f, 20f);
        lineTo(path_, 46f, 26f);
        cubicTo(path_, 46f, 29.3f, 43.3f, 32f, 40f, 32f);
        lineTo(path_, 38.4f, 32f);
        cubicTo(path_, 38.4f, 32f, 38.3f, 32f, 38.3f, 32.1f);
        cubicTo(path_, 35.7f, 36.2f, 31.4f, 39f, 26.6f, 39.8f);
        cubicTo(path_, 25.9f, 41.1f, 24.6f, 42f, 23f, 42f);
        cubicTo(path_, 20.8f, 42f, 19f, 40.2f, 19f, 38f);
        cubicTo(path_, 19f, 35.8f, 20.8f, 34f, 23f, 34f);
        cubicTo(path_, 24.4f, 34f, 25.6f, 34.7f, 26.3f, 35.8f);
        cubicTo(path_, 29.6f, 35.2f, 32.5f, 33.3f, 34.5f, 30.6f);
        cubicTo(path_, 34.2f, 30.2f, 34f, 29.6f, 34f, 29f);
        lineTo(path_, 34f, 17f);
        cubicTo(path_, 34f, 15.5f, 35.1f, 14.2f, 36.6f, 14f);
        cubicTo(path_, 35.2f, 8.3f, 30.2f, 4.1f, 24.3f, 4f);
        lineTo(path_, 23.9f, 4f);
        lineTo(path_, 22.1f, 4f);
        cubicTo(path_, 16f, 4f, 10.8f, 8.2f, 9.4f, 14f);
        cubicTo(path_, 10.9f, 14.2f, 12f, 15.5f, 12f, 17f);
        lineTo(path_, 12f, 17f);
        lineTo(path_, 12f, 29f);
        cubicTo(path_, 12f, 30.7f, 10.7f, 32f, 9f, 32f);
        lineTo(path_, 9f, 32f);
        lineTo(path_, 6f, 32f);
        cubicTo(path_, 2.7f, 32f, 0f, 29.3f, 0f, 26f);
        lineTo(path_, 0f, 26f);
        lineTo(path_, 0f, 20f);
        cubicTo(path_, 0f, 16.9f, 2.3f, 14.4f, 5.3f, 14f);
        cubicTo(path_, 6.7f, 6.1f, 13.6f, 0.2f, 21.7f, 0f);
        lineTo(path_, 22.1f, 0f);
        lineTo(path_, 23.9f, 0f);
        closePath(path_);
        // The outer contour runs clockwise on screen and these two rectangles run
        // counter-clockwise. Under WINDING their counts cancel to zero, which leaves the pads
        // hollow; reversing either rectangle would fill it.
        moveTo(path_, 8f, 18f);
        lineTo(path_, 6f, 18f);
        cubicTo(path_, 4.9f, 18f, 4.1f, 18.8f, 4f, 19.9f);
        lineTo(path_, 4f, 19.9f);
        lineTo(path_, 4f, 20f);
        lineTo(path_, 4f, 26f);
        cubicTo(path_, 4f, 27.1f, 4.9f, 28f, 6f, 28f);
        lineTo(path_, 6f, 28f);
        lineTo(path_, 8f, 28f);
        lineTo(path_, 8f, 18f);
        closePath(path_);
        moveTo(path_, 40f, 18f);
        lineTo(path_, 38f, 18f);
        lineTo(path_, 38f, 28f);
        lineTo(path_, 40f, 28f);
        cubicTo(path_, 41.1f, 28f, 42f, 27.1f, 42f, 26f);
        lineTo(path_, 42f, 20f);
        lineTo(path_, 42f, 19.9f);
        cubicTo(path_, 41.9f, 18.8f, 41.1f, 18f, 40f, 18f);
        closePath(path_);
        setFillType(path_, Path.FillType.WINDING);
        drawPath(canvas, path_, paint_0);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(msg);
    }
}
