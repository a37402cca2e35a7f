/*
 * Draws an 88-by-88 icon: a white disc with a pale one-unit outline, then a dark glyph of a short
 * top bar, a wide rim, a hollow box below the rim and a small solid bar inside the box. The disc
 * is drawn in icon coordinates; after it come one save, a 24,24 offset, the glyph draw and one
 * restore. draw reads a Canvas from params[0] and a Looper from params[1], obtains everything
 * through that Looper, and calls recycleForLooper(msg) last.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class TrayIcon extends SvgElement {

    public TrayIcon() {
        flags = 0;
        width = 88;
        height = 88;
        minSdk = 0;
        colors = new int[]{0xffffffff, 0xfff0f2f7, 0xff45474d};
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper msg  = (Looper) params[1];

        Matrix matrix_surface_mianban_2 = obtainMatrix(msg);
        preTranslate(matrix_surface_mianban_2, 24f, 24f);

        Paint mBasePaint = obtainPaint(msg);
        setPaintFlags(mBasePaint, 389);
        setPaintStyle(mBasePaint, Paint.Style.FILL);

        Paint mStrokePaint = obtainPaint(msg);
        setPaintFlags(mStrokePaint, 389);
        setPaintStyle(mStrokePaint, Paint.Style.STROKE);
        // Width 1 is set on the copy. With the disc inset 0.5 around 44,44, the line spans exactly
        // 0..88.
        Paint strokePaint = copyPaint(msg, mStrokePaint);
        setStrokeWidth(strokePaint, 1f);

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
        // The save comes after the disc, so only the glyph is shifted: its 0..40 by 0.5..40.5 box
        // becomes 24..64 by 24.5..64.5, centred near 44,44.
        saveCanvas(canvas);
        Paint paint_0 = copyPaint(msg, mBasePaint);
        setPaintColor(paint_0, colors[2]);

        concatCanvas(canvas, matrix_surface_mianban_2);
        Paint paint__ = copyPaint(msg, paint_0);
        Path path_ = obtainPath(msg);
        moveTo(path_, 38f, 7.5f);
        cubicTo(path_, 39.1f, 7.5f, 40f, 8.4f, 40f, 9.5f);
        cubicTo(path_, 40f, 10.6f, 39.1f, 11.5f, 38f, 11.5f);
        lineTo(path_, 38f, 11.5f);
        lineTo(path_, 36f, 11.5f);
        lineTo(path_, 36f, 36.5f);
        cubicTo(path_, 36f, 38.6f, 34.3f, 40.4f, 32.2f, 40.5f);
        lineTo(path_, 32f, 40.5f);
        lineTo(path_, 8f, 40.5f);
        cubicTo(path_, 5.8f, 40.5f, 4f, 38.7f, 4f, 36.5f);
        lineTo(path_, 4f, 36.5f);
        lineTo(path_, 4f, 11.5f);
        lineTo(path_, 2f, 11.5f);
        cubicTo(path_, 0.9f, 11.5f, 0.1f, 10.7f, 0f, 9.6f);
        lineTo(path_, 0f, 9.5f);
        cubicTo(path_, 0f, 8.4f, 0.9f, 7.5f, 2f, 7.5f);
        lineTo(path_, 2f, 7.5f);
        closePath(path_);
        // The outer outline runs clockwise on screen and this inner rectangle runs
        // counter-clockwise, so under WINDING their counts cancel and the box is hollow. The slot
        // that follows runs clockwise again, which raises its count back to one so it fills inside
        // the hollow.
        moveTo(path_, 32f, 11.5f);
        lineTo(path_, 8f, 11.5f);
        lineTo(path_, 8f, 36.5f);
        lineTo(path_, 32f, 36.5f);
        lineTo(path_, 32f, 11.5f);
        closePath(path_);
        moveTo(path_, 23f, 30.5f);
        cubicTo(path_, 24.1f, 30.5f, 25f, 31.4f, 25f, 32.5f);
        cubicTo(path_, 25f, 33.6f, 24.1f, 34.5f, 23f, 34.5f);
        lineTo(path_, 23f, 34.5f);
        lineTo(path_, 17f, 34.5f);
        cubicTo(path_, 15.9f, 34.5f, 15f, 33.6f, 15f, 32.5f);
        cubicTo(path_, 15f, 31.4f, 15.9f, 30.5f, 17f, 30.5f);
        lineTo(path_, 17f, 30.5f);
        closePath(path_);
        // The top bar lies outside the other subpaths, so it fills on its own with a count of one.
        moveTo(path_, 28f, 0.5f);
        cubicTo(path_, 29.1f, 0.5f, 30f, 1.4f, 30f, 2.5f);
        cubicTo(path_, 30f, 3.6f, 29.1f, 4.5f, 28f, 4.5f);
        lineTo(path_, 28f, 4.5f);
        lineTo(path_, 12f, 4.5f);
        cubicTo(path_, 10.9f, 4.5f, 10f, 3.6f, 10f, 2.5f);
        cubicTo(path_, 10f, 1.4f, 10.9f, 0.5f, 12f, 0.5f);
        lineTo(path_, 12f, 0.5f);
        closePath(path_);
        setFillType(path_, Path.FillType.WINDING);
        drawPath(canvas, path_, paint__);
        restoreCanvas(canvas);
        recycleForLooper(msg);
    }
}
