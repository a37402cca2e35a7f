/*
 * Draws a 30 by 30 single-colour cross as one closed outline whose two diagonal bars meet at
 * (15,15). draw expects a Canvas at args[0] and a Looper at args[1]. It obtains its objects with
 * that Looper, wraps the single drawPath in two saves with translations that cancel out, restores
 * both, and calls recycleForLooper last.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class CloseIcon3 extends SvgElement {

    public CloseIcon3() {
        flags = 0;
        width = 30;
        height = 30;
        minSdk = 0;
        colors = new int[]{ 0xff999999 };
    }

    @Override
    public void draw(Object ...args) {

        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // The two translations cancel (x: -660+660 = 0, y: -166+166 = 0), so the path is drawn in
        // its own 0..30 coordinates.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -660.0f, -166.0f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 660.0f, 166.0f);

        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);


        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        Path path = obtainPath(looper);
        // The outline goes round all four arms, ending each with two cubics near the corners at
        // 2.2 and 27.8. The inner corners sit 1.6 units from the centre along each axis, for
        // example at (16.6,15), so each bar is about 1.6 × √2 ≈ 2.3 units thick.
        moveTo(path, 16.6f, 15.0f);
        lineTo(path, 27.8f, 26.2f);
        cubicTo(path, 28.2f, 26.6f, 28.2f, 27.4f, 27.8f, 27.8f);
        cubicTo(path, 27.4f, 28.2f, 26.6f, 28.2f, 26.2f, 27.8f);
        lineTo(path, 15.0f, 16.6f);
        lineTo(path, 3.8f, 27.8f);
        cubicTo(path, 3.4f, 28.2f, 2.6f, 28.2f, 2.2f, 27.8f);
        cubicTo(path, 1.8f, 27.4f, 1.8f, 26.6f, 2.2f, 26.2f);
        lineTo(path, 13.4f, 15.0f);
        lineTo(path, 2.2f, 3.8f);
        cubicTo(path, 1.8f, 3.4f, 1.8f, 2.6f, 2.2f, 2.2f);
        cubicTo(path, 2.6f, 1.8f, 3.4f, 1.8f, 3.8f, 2.2f);
        lineTo(path, 15.0f, 13.4f);
        lineTo(path, 26.2f, 2.2f);
        cubicTo(path, 26.6f, 1.8f, 27.4f, 1.8f, 27.8f, 2.2f);
        cubicTo(path, 28.2f, 2.6f, 28.2f, 3.4f, 27.8f, 3.8f);
        lineTo(path, 16.6f, 15.0f);
        closePath(path);
        // The outline never crosses itself, so WINDING and EVEN_ODD would fill it the same way.
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint1);
        restoreCanvas(canvas);

        restoreCanvas(canvas);

        recycleForLooper(looper);
    }
}
