/*
 * Draws, in a 16 by 10 box, a translucent orange triangle and an opaque orange chevron whose apex
 * points up. Both are drawn through seven nested matrices that reduce to a vertical flip and a
 * quarter turn. There are seven saveCanvas calls, each matched by one restoreCanvas. All objects
 * come from the Looper in args[1], which goes to recycleForLooper afterwards.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ShortcutIcon extends SvgElement {

    public ShortcutIcon() {
        flags = 0;
        width = 16;
        height = 10;
        minSdk = 0;
        colors = new int[]{
                0x33f96432, 0xfff96432,
        };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // init matrix
        Matrix matrix = obtainMatrix(looper);
        // The five translations sum to (-94,-10): x is -291+152+0+8+37 and y is -489+216+238+0+25.
        preTranslate(matrix, -291, -489);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 152, 216);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0, 238);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 8, 0);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 37, 25);
        Matrix matrix5 = obtainMatrix(looper);
        // matrix5 maps (x,y) to (x+94, 20-y). Combined with the (-94,-10) offset, this gives (x,
        // 10-y), a vertical flip inside the 10-unit height.
        preTranslate(matrix5, 102, 15);
        preScale(matrix5, 1, -1);
        preTranslate(matrix5, -102, -15);
        preTranslate(matrix5, 94, 10);
        Matrix matrix6 = obtainMatrix(looper);
        // matrix6 maps (x,y) to (16-y, x). With the outer flip, each path point (x,y) ends at
        // (16-y, 10-x).
        preTranslate(matrix6, 8, 4.8f);
        preRotate(matrix6, -270);
        preTranslate(matrix6, -8, -4.8f);
        preTranslate(matrix6, 3.2f, -3.2f);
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
        concatCanvas(canvas, matrix6);
        // init color
        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        Path path = obtainPath(looper);
        // Worked example: (0.8,4.8) maps to (11.2,9.2) and (0.8,11.2) maps to (4.8,9.2). The
        // triangle therefore sits on y 9.2 with its point near (8,6).
        moveTo(path, 0.8f, 4.8f);
        lineTo(path, 4, 7.4f);
        quadTo(path, 4.4f, 7.7f, 4.4f, 8.2f, 4.1f, 8.5f);
        quadTo(path, 4.1f, 8.5f, 4.1f, 8.6f, 4, 8.6f);
        lineTo(path, 0.8f, 11.2f);
        lineTo(path, 0.8f, 4.8f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint1);
        // init color
        setPaintColor(paint1, colors[1]);
        Paint paint2 = copyPaint(looper, paint1);
        Path path1 = obtainPath(looper);
        // Worked example: (0.8,0) maps to (16,9.2), (0.8,16) maps to (0,9.2) and (8.9,7.4) maps to
        // (8.6,1.1). The chevron spans the full 16 width with its apex near the top.
        moveTo(path1, 6.5f, 8.6f);
        lineTo(path1, 0.8f, 13.6f);
        lineTo(path1, 0.8f, 16);
        lineTo(path1, 8.9f, 8.6f);
        quadTo(path1, 9.3f, 8.3f, 9.3f, 7.8f, 9, 7.5f);
        quadTo(path1, 9, 7.4f, 9, 7.4f, 8.9f, 7.4f);
        lineTo(path1, 0.8f, 0);
        lineTo(path1, 0.8f, 2.4f);
        lineTo(path1, 6.5f, 7.4f);
        quadTo(path1, 6.8f, 7.7f, 6.9f, 8.2f, 6.6f, 8.5f);
        quadTo(path1, 6.6f, 8.6f, 6.5f, 8.6f, 6.5f, 8.6f);
        closePath(path1);
        setFillType(path1, Path.FillType.WINDING);
        drawPath(canvas, path1, paint2);
        // These seven restores undo matrix6 back to matrix in the reverse of the order they were
        // applied.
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
