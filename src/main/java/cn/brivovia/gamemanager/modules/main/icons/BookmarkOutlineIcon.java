/*
 * Strokes a 36×36 funnel-shaped polyline plus two short horizontal bars, all in the one colour
 * held in colors[0]. draw casts its first two arguments to Canvas and Looper and builds every
 * matrix, paint and path through the looper. It pushes four save/concat levels, strokes the three
 * paths with a shared paint, pops the levels, and calls recycleForLooper at the end.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class BookmarkOutlineIcon extends SvgElement {
    /**
     * draw reads only colors[0], the single stroke colour, so this array must not be empty.
     */
    public BookmarkOutlineIcon() {
        flags = 0;
        width = 36;
        height = 36;
        minSdk = 0;
        colors = new int[]{0xff45474d};
    }


    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0]; // Canvas类型
        Looper looper = (Looper) args[1]; // Looper类型


        // The four offsets sum to zero: x -178+152+24+2 = 0 and y -242+216+24+2 = 0. The paths are
        // drawn at their own coordinates.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -178.0f, -242.0f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 152.0f, 216.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 24.0f, 24.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 2.0f, 2.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.STROKE);
        // The paints form a copyPaint chain. paint1 adds width 1 with round caps and joins, and
        // paint2 then takes the colour and replaces the width with 3.
        Paint paint1 = copyPaint(looper, paint);
        setStrokeWidth(paint1, 1.0f);
        setStrokeCap(paint1, Paint.Cap.ROUND);
        setStrokeJoin(paint1, Paint.Join.ROUND);
        // Each of these four saves pairs with one of the four restores after the last path.
        saveCanvas(canvas);
        Paint paint2 = copyPaint(looper, paint1);
        setPaintColor(paint2, colors[0]);
        setStrokeWidth(paint2, 3.0f);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        Paint paint3 = copyPaint(looper, paint2);
        Path path = obtainPath(looper);
        // Open outline with no closePath. It goes from (10,30) up to the narrow neck at y=15.8,
        // along the wide top from x=3 to x=24, then down to (17,24), leaving the right leg six
        // units shorter.
        moveTo(path, 10.000000f, 30.000000f);
        lineTo(path, 10.000000f, 15.800000f);
        lineTo(path, 3.000000f, 6.000000f);
        lineTo(path, 24.000000f, 6.000000f);
        lineTo(path, 17.000000f, 15.800000f);
        lineTo(path, 17.000000f, 24.000000f);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint3);
        // Two bars stroked with the same paint3: the upper one spans x 25..33 at y 15.5, the lower
        // one x 25..31 at y 23.5.
        Path path1 = obtainPath(looper);
        moveTo(path1, 25.000000f, 15.500000f);
        lineTo(path1, 33.000000f, 15.500000f);
        drawPath(canvas, path1, paint3);
        Path path2 = obtainPath(looper);
        moveTo(path2, 25.000000f, 23.500000f);
        lineTo(path2, 31.000000f, 23.500000f);
        drawPath(canvas, path2, paint3);
        // Undo the four levels pushed above.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);


        // Final step, after all three drawPath calls.
        recycleForLooper(looper);
    }
}
