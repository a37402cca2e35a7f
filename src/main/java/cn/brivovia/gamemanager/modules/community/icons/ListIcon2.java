/*
 * Fills two shapes in a 24x24 icon with one paint: a rounded bar 11.5 by 4, and a larger outline
 * made of two slanted uprights joined by horizontal bars. Five nested translations cancel out, a
 * sixth shifts both shapes by (1,1), and a seventh moves only the bar by a further (8.5,13.5); a
 * single restore then drops that last move before the second shape is drawn.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ListIcon2 extends SvgElement {
    public ListIcon2() {
        flags = 0;
        width = 24;
        height = 24;
        minSdk = 0;
        colors = new int[] {
            0xffffffff,
            0xb3ffffff,
        };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // The offsets cancel: x −36+0+16+20+0 = 0 and y −460+318+64+71+7 = 0.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -36.0000f, -460.0000f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0.0000f, 318.0000f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 16.0000f, 64.0000f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 20.0000f, 71.0000f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 0.0000f, 7.0000f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 1.0000f, 1.0000f);
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 8.5000f, 13.5000f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint1;
        Paint paint2;
        Path path;
        Path path1;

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
        // paint1 is given colors[0] and then colors[1] before paint2 copies it, so both shapes are
        // filled with colors[1], white at alpha 0xb3.
        paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        concatCanvas(canvas, matrix5);
        saveCanvas(canvas);
        setPaintColor(paint1, colors[1]);
        concatCanvas(canvas, matrix6);
        paint2 = copyPaint(looper, paint1);
        path = obtainPath(looper);
        // With both shifts the bar spans x 1+8.5 = 9.5 to 21 and y 1+13.5 = 14.5 to 18.5 on the
        // canvas, and each of its ends is a half-round of radius 2.
        moveTo(path, 2.0000f, 4.0000f);
        lineTo(path, 9.5000f, 4.0000f);
        cubicTo(path, 10.7000f, 4.0000f, 11.5000f, 3.1000f, 11.5000f, 2.0000f);
        cubicTo(path, 11.5000f, 0.9000f, 10.7000f, 0.0000f, 9.5000f, 0.0000f);
        lineTo(path, 2.0000f, 0.0000f);
        cubicTo(path, 0.9000f, 0.0000f, 0.0000f, 0.9000f, 0.0000f, 2.0000f);
        cubicTo(path, 0.0000f, 3.1000f, 0.9000f, 4.0000f, 2.0000f, 4.0000f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint2);
        // This restore pops only matrix6, so the second shape gets just the (1,1) shift; moving
        // the restore after the next drawPath would push that shape by (8.5,13.5) as well.
        restoreCanvas(canvas);
        path1 = obtainPath(looper);
        // In this shape's space the short left stub fills y 13.5 to 17.5, the same band the bar
        // occupies here (13.5 to 13.5+4), with the bar covering x 8.5 to 20.
        moveTo(path1, 12.5000f, 9.6000f);
        lineTo(path1, 8.9000f, 9.6000f);
        lineTo(path1, 7.1000f, 19.8000f);
        cubicTo(path1, 6.9000f, 20.9000f, 5.8000f, 21.6000f, 4.7000f, 21.4000f);
        cubicTo(path1, 3.7000f, 21.2000f, 2.9000f, 20.2000f, 3.1000f, 19.1000f);
        lineTo(path1, 3.4000f, 17.5000f);
        lineTo(path1, 2.5000f, 17.5000f);
        cubicTo(path1, 1.4000f, 17.5000f, 0.5000f, 16.6000f, 0.5000f, 15.5000f);
        cubicTo(path1, 0.5000f, 14.4000f, 1.4000f, 13.5000f, 2.5000f, 13.5000f);
        lineTo(path1, 4.1000f, 13.5000f);
        lineTo(path1, 4.8000f, 9.6000f);
        lineTo(path1, 2.5000f, 9.6000f);
        cubicTo(path1, 1.4000f, 9.6000f, 0.5000f, 8.7000f, 0.5000f, 7.6000f);
        cubicTo(path1, 0.5000f, 6.4000f, 1.4000f, 5.6000f, 2.5000f, 5.6000f);
        lineTo(path1, 5.5000f, 5.6000f);
        lineTo(path1, 6.2000f, 1.7000f);
        cubicTo(path1, 6.4000f, 0.6000f, 7.4000f, -0.2000f, 8.5000f, 0.0000f);
        cubicTo(path1, 9.6000f, 0.2000f, 10.3000f, 1.3000f, 10.2000f, 2.3000f);
        lineTo(path1, 9.6000f, 5.6000f);
        lineTo(path1, 13.2000f, 5.6000f);
        lineTo(path1, 13.9000f, 1.7000f);
        cubicTo(path1, 14.1000f, 0.6000f, 15.2000f, -0.2000f, 16.3000f, 0.0000f);
        cubicTo(path1, 17.3000f, 0.2000f, 18.1000f, 1.3000f, 17.9000f, 2.3000f);
        lineTo(path1, 17.3000f, 5.6000f);
        lineTo(path1, 19.0000f, 5.6000f);
        cubicTo(path1, 20.1000f, 5.6000f, 21.0000f, 6.4000f, 21.0000f, 7.6000f);
        cubicTo(path1, 21.0000f, 8.7000f, 20.1000f, 9.6000f, 19.0000f, 9.6000f);
        lineTo(path1, 16.6000f, 9.6000f);
        lineTo(path1, 14.8000f, 19.8000f);
        cubicTo(path1, 14.6000f, 20.9000f, 13.6000f, 21.6000f, 12.5000f, 21.4000f);
        cubicTo(path1, 11.4000f, 21.2000f, 10.7000f, 20.2000f, 10.8000f, 19.1000f);
        lineTo(path1, 12.5000f, 9.6000f);
        closePath(path1);
        setFillType(path1, Path.FillType.WINDING);
        drawPath(canvas, path1, paint2);
        // These six restores, together with the one above, match the seven saveCanvas calls.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

}
