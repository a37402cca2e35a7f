/*
 * Draws a 30 by 30 grey cross as a single winding-filled path, in the colour from colors[0]. draw
 * expects a Canvas then a Looper in params. It applies two opposite translations inside two canvas
 * saves and returns the pooled objects with recycleForLooper.
 */
package cn.brivovia.library.uikit.icon;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CloseIcon extends SvgElement {
    public CloseIcon() {
        flags = 0;
        width = 30;
        height = 30;
        minSdk = 0;
        colors = new int[]{0xff999999};
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix tmpMatrix;
        Paint tmpPaint;
        Path tmpPath;
        tmpMatrix = obtainMatrix(looper);
        // Equal and opposite to the next translation, so the pair adds no net offset and the path
        // stays in its own 0–30 coordinates.
        preTranslate(tmpMatrix, -660.000000f, -166.000000f);
        final Matrix offsetMatrix = tmpMatrix;
        tmpMatrix = obtainMatrix(looper);
        preTranslate(tmpMatrix, 660.000000f, 166.000000f);
        final Matrix restoreMatrix = tmpMatrix;
        tmpPaint = obtainPaint(looper);
        setPaintFlags(tmpPaint, 389);
        setPaintStyle(tmpPaint, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, offsetMatrix);
        saveCanvas(canvas);
        concatCanvas(canvas, restoreMatrix);
        // The colour is set on the copied paint that drawPath uses.
        tmpPaint = copyPaint(looper, tmpPaint);
        setPaintColor(tmpPaint, colors[0]);
        tmpPath = obtainPath(looper);
        // Traced from the center notch at (16.6,15), out to the rounded lower-right arm end, then
        // around each arm in turn. Arm ends sit near 2.2 and 27.8. Each arm lies between the lines
        // y = x − 1.6 and y = x + 1.6 (or their mirrors), about 2.26 units thick, crossing at
        // (15,15).
        moveTo(tmpPath, 16.600000f, 15.000000f);
        lineTo(tmpPath, 27.800000f, 26.200000f);
        cubicTo(tmpPath, 28.200000f, 26.600000f, 28.200000f, 27.400000f, 27.800000f, 27.800000f);
        cubicTo(tmpPath, 27.400000f, 28.200000f, 26.600000f, 28.200000f, 26.200000f, 27.800000f);
        lineTo(tmpPath, 15.000000f, 16.600000f);
        lineTo(tmpPath, 3.800000f, 27.800000f);
        cubicTo(tmpPath, 3.400000f, 28.200000f, 2.600000f, 28.200000f, 2.200000f, 27.800000f);
        cubicTo(tmpPath, 1.800000f, 27.400000f, 1.800000f, 26.600000f, 2.200000f, 26.200000f);
        lineTo(tmpPath, 13.400000f, 15.000000f);
        lineTo(tmpPath, 2.200000f, 3.800000f);
        cubicTo(tmpPath, 1.800000f, 3.400000f, 1.800000f, 2.600000f, 2.200000f, 2.200000f);
        cubicTo(tmpPath, 2.600000f, 1.800000f, 3.400000f, 1.800000f, 3.800000f, 2.200000f);
        lineTo(tmpPath, 15.000000f, 13.400000f);
        lineTo(tmpPath, 26.200000f, 2.200000f);
        cubicTo(tmpPath, 26.600000f, 1.800000f, 27.400000f, 1.800000f, 27.800000f, 2.200000f);
        cubicTo(tmpPath, 28.200000f, 2.600000f, 28.200000f, 3.400000f, 27.800000f, 3.800000f);
        lineTo(tmpPath, 16.600000f, 15.000000f);
        closePath(tmpPath);
        setFillType(tmpPath, Path.FillType.WINDING);
        drawPath(canvas, tmpPath, tmpPaint);
        // These two restores match the two saves above.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

}
