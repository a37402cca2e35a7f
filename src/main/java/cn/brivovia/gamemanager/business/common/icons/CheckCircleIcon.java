/*
 * Draws a 32 by 32 single-colour figure in one path: a ring around (16,16) with outer radius 13
 * and inner radius 11, and a tick-shaped stroke inside the ring. draw expects a Canvas at args[0]
 * and a Looper at args[1]. It obtains its Matrix, Paint and Path objects with that Looper and
 * calls recycleForLooper as its last step. Three nested saves with translation matrices wrap the
 * single drawPath, and three restores unwind them.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class CheckCircleIcon extends SvgElement {

    /**
     * colors[0] is the only colour, and it reaches the path through paint1 and then paint2.
     */
    public CheckCircleIcon() {
        flags = 0;
        width = 32;
        height = 32;
        minSdk = 0;
        colors = new int[]{ 0xfff96432 };
    }

    @Override
    public void draw(Object ...args) {

        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // The three translations cancel on both axes (x: -261+64+197 = 0, y: -694+483+211 = 0), so
        // the path coordinates are used as they are within the 32 by 32 box.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -261.0f, -694.0f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 64.0f, 483.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 197.0f, 211.0f);

        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);


        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);


        Paint paint2 = copyPaint(looper, paint1);
        Path path = obtainPath(looper);
        // The outer circle runs top, right, bottom, left, which is clockwise on a y-down canvas.
        moveTo(path, 16.0f, 3.0f);
        cubicTo(path, 23.2f, 3.0f, 29.0f, 8.8f, 29.0f, 16.0f);
        cubicTo(path, 29.0f, 23.2f, 23.2f, 29.0f, 16.0f, 29.0f);
        cubicTo(path, 8.8f, 29.0f, 3.0f, 23.2f, 3.0f, 16.0f);
        cubicTo(path, 3.0f, 8.8f, 8.8f, 3.0f, 16.0f, 3.0f);
        closePath(path);
        // The inner circle runs top, left, bottom, right, the opposite direction. Under WINDING
        // fill the two circles cancel inside radius 11, which leaves a ring 2 units thick.
        moveTo(path, 16.0f, 5.0f);
        cubicTo(path, 9.9f, 5.0f, 5.0f, 9.9f, 5.0f, 16.0f);
        cubicTo(path, 5.0f, 22.1f, 9.9f, 27.0f, 16.0f, 27.0f);
        cubicTo(path, 22.1f, 27.0f, 27.0f, 22.1f, 27.0f, 16.0f);
        cubicTo(path, 27.0f, 9.9f, 22.1f, 5.0f, 16.0f, 5.0f);
        closePath(path);
        // The tick lies entirely inside the hole, where the two circles contribute zero winding,
        // so it is filled whichever direction it turns.
        moveTo(path, 23.5f, 11.3f);
        cubicTo(path, 23.9f, 11.7f, 23.9f, 12.2f, 23.6f, 12.6f);
        lineTo(path, 23.5f, 12.7f);
        lineTo(path, 15.2f, 21.0f);
        cubicTo(path, 14.8f, 21.4f, 14.3f, 21.4f, 13.9f, 21.1f);
        lineTo(path, 13.8f, 21.0f);
        lineTo(path, 9.3f, 16.5f);
        cubicTo(path, 8.9f, 16.1f, 8.9f, 15.5f, 9.3f, 15.1f);
        cubicTo(path, 9.7f, 14.7f, 10.2f, 14.7f, 10.6f, 15.0f);
        lineTo(path, 10.7f, 15.1f);
        lineTo(path, 14.5f, 18.9f);
        lineTo(path, 22.1f, 11.3f);
        cubicTo(path, 22.5f, 10.9f, 23.1f, 10.9f, 23.5f, 11.3f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint2);
        // These three restores match the saves made before matrix, matrix1 and matrix2.
        restoreCanvas(canvas);

        restoreCanvas(canvas);
        restoreCanvas(canvas);

        recycleForLooper(looper);
    }
}
