/*
 * Draws a filled 32x18 tip shape, a wide base rising to a rounded point, flipped so that the point
 * faces down. Three translations that cancel out are followed by a flip about the shape's center,
 * and four restores unwind the four saves before recycleForLooper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

/**
 * 32x18 arrow-tip shape, flipped vertically.
 */
public class WaveIcon extends SvgElement {

    public WaveIcon() {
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
        // The offsets sum to zero (x: -540 + 66 + 474, y: -638 + 558 + 80), so path coordinates
        // map straight onto the 32x18 bounds.
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, -540.0f, -638.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 66.0f, 558.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 474.0f, 80.0f);
        Matrix flipMatrix = obtainMatrix(looper);
        // mirror vertically around the icon's center
        preTranslate(flipMatrix, 16.0f, 9.0f);
        // The net map is y to 18 - y, so the base at y 18 moves to y 0, and the tip near y 0.8
        // moves to about 17.2.
        preScale(flipMatrix, 1.0f, -1.0f);
        preTranslate(flipMatrix, -16.0f, -9.0f);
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
        saveCanvas(canvas);
        final Paint wavePaint = copyPaint(looper, fillPaint);

        concatCanvas(canvas, flipMatrix);

        final Path wavePath = obtainPath(looper);
        // The base runs along y 18 from x 0 to 32, and two straight sides rise to a rounded tip
        // near 16, 0.8.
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

        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
