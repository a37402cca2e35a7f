/*
 * Fills two rounded bars that cross at the center of a 30-by-30 area. Four translations that
 * cancel out are pushed with saves and the horizontal bar is drawn; a fifth save then adds a
 * quarter-turn about the center, and the same outline is drawn again as a vertical bar. Five
 * restores pop every level. One copied paint serves both bars, recolored from colors[0] to
 * colors[1], and all objects come from the Looper that recycleForLooper receives last.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ToggleIcon extends SvgElement {
    public ToggleIcon() {
        flags = 0;
        width = 30;
        height = 30;

        minSdk = 0;

        colors = new int[] {
            0xfff67b29,
            0xfff67b29,
        };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // The four translations sum to zero: x is -131 + 0 + 131 + 0 = 0 and y is -1507 + 1477 +
        // 27 + 3 = 0.
        Matrix matrix0 = obtainMatrix(looper);
        preTranslate(matrix0, -131.0f, -1507.0f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0.0f, 1477.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 131.0f, 27.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0.0f, 3.0f);
        // Rotates -90 degrees about (15, 15), the center of the 30-by-30 area.
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 15.0f, 15.0f);
        preRotate(matrix4, -90.0f);
        preTranslate(matrix4, -15.0f, -15.0f);

        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 0x185);
        setPaintStyle(paint0, Paint.Style.FILL);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);

        Paint paint1 = copyPaint(looper, paint0);
        setPaintColor(paint1, colors[0]);
        // Rounded bar from x 2.5 to 27.5 and y 13.8 to 16.3, with end arcs of radius about 1.25
        // around y 15.
        Path path = obtainPath(looper);
        moveTo(path, 2.5f, 15.0f);
        cubicTo(path, 2.5f, 14.3f, 3.1f, 13.8f, 3.8f, 13.8f);
        lineTo(path, 26.3f, 13.8f);
        cubicTo(path, 26.9f, 13.8f, 27.5f, 14.3f, 27.5f, 15.0f);
        lineTo(path, 27.5f, 15.0f);
        cubicTo(path, 27.5f, 15.7f, 26.9f, 16.3f, 26.3f, 16.3f);
        lineTo(path, 3.8f, 16.3f);
        cubicTo(path, 3.1f, 16.3f, 2.5f, 15.7f, 2.5f, 15.0f);
        lineTo(path, 2.5f, 15.0f);
        closePath(path);

        drawPath(canvas, path, paint1);

        // Saved here so that the rotation reaches only the second bar.
        saveCanvas(canvas);

        // paint1 is recolored rather than copied; both entries hold the same value, so the bars
        // match until one entry changes.
        setPaintColor(paint1, colors[1]);
        concatCanvas(canvas, matrix4);

        // Same outline as the first bar; after the rotation (2.5, 15) maps to (15, 27.5) and
        // (27.5, 15) to (15, 2.5), so the two bars form a plus shape.
        Path path1 = obtainPath(looper);
        moveTo(path1, 2.5f, 15.0f);
        cubicTo(path1, 2.5f, 14.3f, 3.1f, 13.8f, 3.8f, 13.8f);
        lineTo(path1, 26.3f, 13.8f);
        cubicTo(path1, 26.9f, 13.8f, 27.5f, 14.3f, 27.5f, 15.0f);
        lineTo(path1, 27.5f, 15.0f);
        cubicTo(path1, 27.5f, 15.7f, 26.9f, 16.3f, 26.3f, 16.3f);
        lineTo(path1, 3.8f, 16.3f);
        cubicTo(path1, 3.1f, 16.3f, 2.5f, 15.7f, 2.5f, 15.0f);
        lineTo(path1, 2.5f, 15.0f);
        closePath(path1);

        drawPath(canvas, path1, paint1);

        // Five restores, one for each save above, return the canvas to its entry state.
        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);


        // Gets the same looper as every obtain call above, so it stays after the last drawPath.
        recycleForLooper(looper);
    }
}
