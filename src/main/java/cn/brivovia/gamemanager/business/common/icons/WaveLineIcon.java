/*
 * Draws the same 32x18 tip shape as WaveIcon, but without the flip, so the rounded point is at the
 * top. Three saved translations cancel to zero, the path is filled with one paint, and three
 * restores come before recycleForLooper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

/**
 * 32x18 arrow-tip shape pointing up.
 */
public class WaveLineIcon extends SvgElement {

    public WaveLineIcon() {
        flags = 0;
        width = 32;
        height = 18;
        minSdk = 0;
        colors = new int[]{
                0xff172147,
        };
    }

    @Override
    public void draw(Object... params) {
        // params[0] must be a Canvas and params[1] a Looper.
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        // The offsets sum to zero (x: -122 + 66 + 56, y: -701 + 558 + 143), which puts the path
        // directly in the 32x18 bounds.
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, -122.0f, -701.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 66.0f, 558.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 56.0f, 143.0f);
        Paint basePaint = obtainPaint(looper);
        setPaintFlags(basePaint, 389);
        setPaintStyle(basePaint, Paint.Style.FILL);
        saveCanvas(canvas);
        final Paint fillPaint = copyPaint(looper, basePaint);
        setPaintColor(fillPaint, colors[0]);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix3);
        final Paint wavePaint = copyPaint(looper, fillPaint);

        final Path wavePath = obtainPath(looper);
        // With no flip, the base stays at y 18, and the tip near 16, 0.8 is the topmost point.
        moveTo(wavePath, 0.0f, 18.0f);
        lineTo(wavePath, 14.5f, 1.7f);
        cubicTo(wavePath, 15.2f, 0.9f, 16.5f, 0.8f, 17.3f, 1.5f);
        cubicTo(wavePath, 17.4f, 1.6f, 17.4f, 1.6f, 17.5f, 1.7f);
        lineTo(wavePath, 32.0f, 18.0f);
        lineTo(wavePath, 32.0f, 18.0f);
        lineTo(wavePath, 0.0f, 18.0f);
        closePath(wavePath);
        setFillType(wavePath, Path.FillType.EVEN_ODD);
        drawPath(canvas, wavePath, wavePaint);

        // One restore for each of the three saves.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
