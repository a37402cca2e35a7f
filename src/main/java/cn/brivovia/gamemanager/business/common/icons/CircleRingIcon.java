/*
 * Draws a 32 by 32 ring icon: three translation matrices are stacked on the canvas, one path made
 * of an outer and an inner circle is filled in a single colour, and then the transforms are undone
 * before the looper's objects go to recycleForLooper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CircleRingIcon extends SvgElement {
    public CircleRingIcon() {
        flags = 0;
        width = 32;
        height = 32;
        minSdk = 0;
        colors = new int[] {
            /*0 color*/ 0xFFC2C5CC,
        };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix matrixL0 = obtainMatrix(looper);
        // The three translations sum to zero on each axis (-96 + 64 + 32 = 0 and -694 + 483 + 211
        // = 0), so the path lands in the icon's own 0 to 32 coordinates.
        preTranslate(matrixL0, -96, -694);

        Matrix matrixL1 = obtainMatrix(looper);
        preTranslate(matrixL1, 64, 483);

        Matrix matrixL2 = obtainMatrix(looper);
        preTranslate(matrixL2, 32, 211);

        Paint fillPaintL3 = obtainPaint(looper);
        setPaintFlags(fillPaintL3, 389);
        setPaintStyle(fillPaintL3, Paint.Style.FILL);

        saveCanvas(canvas); //L4

        Paint fillPaintL5 = copyPaint(looper, fillPaintL3);
        setPaintColor(fillPaintL5, colors[0]);
        concatCanvas(canvas, matrixL0);

        saveCanvas(canvas); //L7
        concatCanvas(canvas, matrixL1);

        saveCanvas(canvas); //L8
        concatCanvas(canvas, matrixL2);

        Paint fillPaintL9 = copyPaint(looper, fillPaintL5);
        Path path = obtainPath(looper);
        moveTo(path, 16, 3);
        cubicTo(path, 8.8f, 3, 3, 8.8f, 3, 16);
        cubicTo(path, 3, 23.2f, 8.8f, 29, 16, 29);
        cubicTo(path, 23.2f, 29, 29, 23.2f, 29, 16);
        cubicTo(path, 29, 8.8f, 23.2f, 3, 16, 3);
        closePath(path);
        // The inner circle has radius 11 against the outer circle's 13, and it runs the opposite
        // way round. Under WINDING its interior nets to zero and stays unfilled, which leaves a
        // ring 2 units wide.
        moveTo(path, 16, 5);
        cubicTo(path, 22.1f, 5, 27, 9.9f, 27, 16);
        cubicTo(path, 27, 22.1f, 22.1f, 27, 16, 27);
        cubicTo(path, 9.9f, 27, 5, 22.1f, 5, 16);
        cubicTo(path, 5, 9.9f, 9.9f, 5, 16, 5);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, fillPaintL9);
        // Three restores match the three saves, so the caller gets the canvas back with its matrix
        // unchanged.
        restoreCanvas(canvas); //L8
        restoreCanvas(canvas); //L7
        restoreCanvas(canvas); //L4

        recycleForLooper(looper);
    }
}
