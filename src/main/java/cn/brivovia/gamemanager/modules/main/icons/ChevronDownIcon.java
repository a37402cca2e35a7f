/*
 * Strokes two identical open chevrons in two greys inside a 32 by 32 box, one placed 10 units
 * below the other, through a single matrix that flips the drawing vertically. All objects come
 * from the Looper in args[1], which goes to recycleForLooper afterwards.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ChevronDownIcon extends SvgElement {

    public ChevronDownIcon() {
        flags = 0;
        width = 32;
        height = 32;
        minSdk = 0;
        colors = new int[]{
                0xff919499, 0xffcdd1d9,
        };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // init matrix
        Matrix matrix = obtainMatrix(looper);
        // Together the four steps map (x,y) to (x+4, 25-y). For example, (0,10) maps to (4,15) and
        // (12,18) maps to (16,7), so the apex ends up above the two ends.
        preTranslate(matrix, 16, 16);
        preScale(matrix, 1, -1);
        preTranslate(matrix, -16, -16);
        preTranslate(matrix, 4, 7);
        // init paint
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.STROKE);
        Paint paint1 = copyPaint(looper, paint);
        setStrokeWidth(paint1, 1);
        saveCanvas(canvas);
        Paint paint2 = copyPaint(looper, paint1);
        // paint1's width of 1 is overridden here. The 3-unit stroke with round caps and joins is
        // what gets drawn.
        setStrokeWidth(paint2, 3);
        setStrokeCap(paint2, Paint.Cap.ROUND);
        setStrokeJoin(paint2, Paint.Join.ROUND);
        concatCanvas(canvas, matrix);
        Paint paint3 = copyPaint(looper, paint2);
        setPaintColor(paint3, colors[0]);
        Path path = obtainPath(looper);
        moveTo(path, 0, 10);
        lineTo(path, 12, 18);
        lineTo(path, 24, 10);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint3);
        // The second path, at y 0 to 8, maps to screen y 25 down to 17, which places the lighter
        // chevron below the first one.
        setPaintColor(paint3, colors[1]);
        Path path1 = obtainPath(looper);
        moveTo(path1, 0, 0);
        lineTo(path1, 12, 8);
        lineTo(path1, 24, 0);
        setFillType(path1, Path.FillType.WINDING);
        drawPath(canvas, path1, paint3);
        restoreCanvas(canvas);
        // clear
        recycleForLooper(looper);
    }
}
