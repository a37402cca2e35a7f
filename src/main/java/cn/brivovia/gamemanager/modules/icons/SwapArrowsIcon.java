/*
 * Strokes two arrows, one above the other and pointing opposite ways, with round caps and joins.
 * Four translations that cancel out are pushed with saves, the first arrow is drawn, then one more
 * save adds a half-turn used only by the second arrow, and five restores pop everything. Both
 * arrows use the same copied paint, recolored between them from colors[0] and colors[1], and all
 * objects come from the Looper that recycleForLooper receives at the end.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class SwapArrowsIcon extends SvgElement {
    public SwapArrowsIcon() {
        flags = 0;
        width = 30;
        height = 30;

        minSdk = 0;

        colors = new int[] {
            0xff666666,
            0xff666666,
        };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // The four translations sum to zero: x is -102 + 0 + 102 + 0 = 0 and y is -1635 + 1605 +
        // 27 + 3 = 0.
        Matrix matrix0 = obtainMatrix(looper);
        preTranslate(matrix0, -102.0f, -1635.0f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0.0f, 1605.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 102.0f, 27.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0.0f, 3.0f);
        // Scaling by -1 on both axes about (15, 20.6) is a half-turn that maps a point (x, y) to
        // (30 - x, 41.2 - y).
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 15.0f, 20.6f);
        preScale(matrix4, -1.0f, -1.0f);
        preTranslate(matrix4, -15.0f, -20.6f);

        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 0x185);
        setPaintStyle(paint0, Paint.Style.STROKE);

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

        Paint paint2 = copyPaint(looper, paint1);
        setPaintColor(paint2, colors[0]);
        setStrokeWidth(paint2, 2.0f);
        setStrokeCap(paint2, Paint.Cap.ROUND);
        setStrokeJoin(paint2, Paint.Join.ROUND);

        Path path = obtainPath(looper);
        // Shaft from x 5 to 24.9 at y 11.3, then a head stroke up to (19.5, 5), so this arrow
        // points right.
        moveTo(path, 5.0f, 11.3f);
        lineTo(path, 24.9f, 11.3f);
        lineTo(path, 19.5f, 5.0f);
        setFillType(path, Path.FillType.WINDING);

        drawPath(canvas, path, paint2);

        // This extra save keeps the half-turn to the second arrow and is the fifth of five saves
        // matched by five restores.
        saveCanvas(canvas);

        // Width, cap and join repeat what paint2 already has; only the color entry changes.
        setPaintColor(paint2, colors[1]);
        setStrokeWidth(paint2, 2.0f);
        setStrokeCap(paint2, Paint.Cap.ROUND);
        setStrokeJoin(paint2, Paint.Join.ROUND);
        concatCanvas(canvas, matrix4);

        Path path1 = obtainPath(looper);
        // Before the half-turn this is the first arrow moved down 12.5; after it, (5, 23.8) lands
        // at (25, 17.4), (24.9, 23.8) at (5.1, 17.4) and (19.5, 17.5) at (10.5, 23.7), so it
        // points left with its head below the shaft.
        moveTo(path1, 5.0f, 23.8f);
        lineTo(path1, 24.9f, 23.8f);
        lineTo(path1, 19.5f, 17.5f);
        setFillType(path1, Path.FillType.WINDING);

        drawPath(canvas, path1, paint2);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);


        recycleForLooper(looper);
    }
}
