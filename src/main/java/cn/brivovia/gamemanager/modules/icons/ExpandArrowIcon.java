/*
 * Strokes a single open two-segment line, an L shape turned by 45 degrees, in colors[0] with round
 * caps. Four translations that cancel out and one rotation about a pivot are stacked on the canvas
 * with five saves, the line is drawn, and five restores undo them. All matrices, paints and the
 * path are obtained with the Looper from the second argument and handed back through
 * recycleForLooper at the end.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ExpandArrowIcon extends SvgElement {
    public ExpandArrowIcon() {
        flags = 0;
        width = 24;
        height = 24;

        minSdk = 0;

        colors = new int[] {
            0xff666666,
        };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // The four translations sum to zero: x is -574 + 0 + 560 + 14 = 0 and y is -244 + 196 + 35
        // + 13 = 0.
        Matrix matrix0 = obtainMatrix(looper);
        preTranslate(matrix0, -574.0f, -244.0f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0.0f, 196.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 560.0f, 35.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 14.0f, 13.0f);
        // Translate to the pivot, rotate, translate back: a rotation about (11.8, 9.8) by -315
        // degrees, which is the same turn as 45.
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 11.8f, 9.8f);
        preRotate(matrix4, -315.0f);
        preTranslate(matrix4, -11.8f, -9.8f);

        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 0x185);
        setPaintStyle(paint0, Paint.Style.STROKE);

        // This first save comes before matrix0 is applied, so the fifth restore returns the canvas
        // to its entry state.
        saveCanvas(canvas);

        Paint paint1 = copyPaint(looper, paint0);
        setStrokeWidth(paint1, 1.0f);

        concatCanvas(canvas, matrix0);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);

        saveCanvas(canvas);
        // paint2 copies paint1 and then sets width 2, so the width 1 set on paint1 does not apply
        // to the drawn line.
        Paint paint2 = copyPaint(looper, paint1);
        setPaintColor(paint2, colors[0]);
        setStrokeWidth(paint2, 2.0f);
        setStrokeCap(paint2, Paint.Cap.ROUND);

        concatCanvas(canvas, matrix4);
        Path path = obtainPath(looper);
        // Vertical from y 1.8 to 17.8 at x 16.2, then left to x 7.4; no closePath, so only the two
        // strokes show.
        moveTo(path, 16.2f, 1.8f);
        lineTo(path, 16.2f, 17.8f);
        lineTo(path, 7.4f, 17.8f);
        setFillType(path, Path.FillType.WINDING);

        drawPath(canvas, path, paint2);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);


        recycleForLooper(looper);
    }
}
