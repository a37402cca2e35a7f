/*
 * Draws, in a 20 by 12 box, a small light grey triangle and a dark grey chevron whose apex points
 * up. Both are drawn through seven nested matrices plus one of two half-turns. The translations
 * cancel out, and the quarter turn and half-turns orient both shapes. There are eight saveCanvas
 * calls, each matched by one restoreCanvas. All objects come from the Looper in args[1], which
 * goes to recycleForLooper afterwards.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class MenuIcon extends SvgElement {

    public MenuIcon() {
        flags = 0;
        width = 20;
        height = 12;
        minSdk = 0;
        colors = new int[]{
                0xffc2c5cc, 0xff45474d,
        };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // init matrix
        Matrix matrix = obtainMatrix(looper);
        // The five translations sum to zero: x is -379+32+24+266+57 and y is -781+60+688+21+12.
        preTranslate(matrix, -379, -781);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 32, 60);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 24, 688);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 266, 21);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 57, 12);
        Matrix matrix5 = obtainMatrix(looper);
        // matrix5 maps (x,y) to (20-y, x), a quarter turn that also fits the result into the
        // 20-unit width.
        preTranslate(matrix5, 10, 6);
        preRotate(matrix5, -270);
        preTranslate(matrix5, -10, -6);
        preTranslate(matrix5, 4, -4);
        Matrix matrix6 = obtainMatrix(looper);
        // matrix6 maps (x,y) to (18.6-x, 20-y) and matrix7 maps (x,y) to (12.6-x, 20-y). Both are
        // half-turns about different centres.
        preTranslate(matrix6, 9.3f, 10);
        preRotate(matrix6, -180);
        preTranslate(matrix6, -9.3f, -10);
        Matrix matrix7 = obtainMatrix(looper);
        preTranslate(matrix7, 6.3f, 10);
        preRotate(matrix7, -180);
        preTranslate(matrix7, -6.3f, -10);
        // init paint
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);
        saveCanvas(canvas);
        // init color
        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        // matrix6 is concatenated after the save at 470 and removed by the restore at 485, so it
        // does not combine with matrix7.
        concatCanvas(canvas, matrix6);
        Path path = obtainPath(looper);
        // Worked example: (7.1,6) becomes (11.5,14) under matrix6 and then (6,11.5) under matrix5.
        // The triangle's corners land at (6,11.5), (14,11.5) and about (9.2,7.5).
        moveTo(path, 7.1f, 6);
        lineTo(path, 11.1f, 9.2f);
        quadTo(path, 11.6f, 9.6f, 11.6f, 10.2f, 11.3f, 10.6f);
        quadTo(path, 11.2f, 10.7f, 11.2f, 10.7f, 11.1f, 10.8f);
        lineTo(path, 7.1f, 14);
        lineTo(path, 7.1f, 6);
        closePath(path);
        setFillType(path, Path.FillType.EVEN_ODD);
        drawPath(canvas, path, paint1);
        restoreCanvas(canvas);
        saveCanvas(canvas);
        // init color
        setPaintColor(paint1, colors[1]);
        concatCanvas(canvas, matrix7);
        Paint paint2 = copyPaint(looper, paint1);
        Path path1 = obtainPath(looper);
        // Worked example: (1,0) becomes (11.6,20) under matrix7 and then (0,11.6) under matrix5.
        // Likewise (1,20) ends at (20,11.6) and the tip (11.2,9.3) ends at (9.3,1.4).
        moveTo(path1, 8.1f, 10.8f);
        lineTo(path1, 1, 17);
        lineTo(path1, 1, 20);
        lineTo(path1, 11.2f, 10.7f);
        quadTo(path1, 11.6f, 10.4f, 11.6f, 9.7f, 11.3f, 9.3f);
        quadTo(path1, 11.2f, 9.3f, 11.2f, 9.3f, 11.2f, 9.3f);
        lineTo(path1, 1, 0);
        lineTo(path1, 1, 3);
        lineTo(path1, 8.1f, 9.2f);
        quadTo(path1, 8.6f, 9.6f, 8.6f, 10.2f, 8.2f, 10.7f);
        quadTo(path1, 8.2f, 10.7f, 8.2f, 10.7f, 8.1f, 10.8f);
        closePath(path1);
        setFillType(path1, Path.FillType.WINDING);
        drawPath(canvas, path1, paint2);
        // The first restore pairs with the save at 486. The remaining six unwind matrix5 back to
        // matrix in reverse order.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // clear
        recycleForLooper(looper);
    }
}
