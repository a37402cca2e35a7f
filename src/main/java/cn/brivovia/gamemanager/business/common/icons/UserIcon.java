/*
 * Draws a 24 by 24 single-colour figure in one path: a circle of radius 6 centred at (11.9,8)
 * above a dome-shaped base spanning x 4..19.9 and y 15..22. draw expects a Canvas at args[0] and a
 * Looper at args[1]. It obtains its objects with that Looper and wraps the drawPath in four saves
 * with translations that net to zero. It then restores all four saves and calls recycleForLooper
 * last.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class UserIcon extends SvgElement {

    public UserIcon() {
        flags = 0;
        width = 24;
        height = 24;
        minSdk = 0;
        colors = new int[]{ 0xffffffff };
    }

    @Override
    public void draw(Object ...args) {

        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // The four translations cancel (x: -28+0+16+12 = 0, y: -2848+2626+212+10 = 0), so the path
        // is drawn in its own 0..24 coordinates.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -28.0f, -2848.0f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0.0f, 2626.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 16.0f, 212.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 12.0f, 10.0f);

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



        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        Path path = obtainPath(looper);
        // The base is a curved top from (11.9,15) out to (19.9,22) and (4,22), closed by the
        // straight bottom edge at y 22.
        moveTo(path, 11.9f, 15.0f);
        cubicTo(path, 16.0f, 15.0f, 19.4f, 18.1f, 19.9f, 22.0f);
        lineTo(path, 4.0f, 22.0f);
        cubicTo(path, 4.5f, 18.1f, 7.9f, 15.0f, 11.9f, 15.0f);
        closePath(path);
        // The circle spans x 5.9..17.9 and y 2..14, so its bottom at y 14 stays one unit above the
        // base at y 15.
        moveTo(path, 11.9f, 2.0f);
        cubicTo(path, 15.3f, 2.0f, 17.9f, 4.7f, 17.9f, 8.0f);
        cubicTo(path, 17.9f, 11.3f, 15.3f, 14.0f, 11.9f, 14.0f);
        cubicTo(path, 8.6f, 14.0f, 5.9f, 11.3f, 5.9f, 8.0f);
        cubicTo(path, 5.9f, 4.7f, 8.6f, 2.0f, 11.9f, 2.0f);
        closePath(path);
        // The two subpaths do not overlap, so EVEN_ODD fills both of them fully. If they were made
        // to overlap, the shared area would be left empty.
        setFillType(path, Path.FillType.EVEN_ODD);
        drawPath(canvas, path, paint1);
        // These four restores match the four saves made before matrix through matrix3.
        restoreCanvas(canvas);

        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        recycleForLooper(looper);
    }
}
