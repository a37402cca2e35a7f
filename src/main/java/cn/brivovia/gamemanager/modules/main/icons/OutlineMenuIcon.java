/*
 * Draws a white left-pointing chevron in an 80 by 88 box as one filled path. The two translations,
 * y -48 then +48, cancel, and the two saves that come with them are undone before
 * recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class OutlineMenuIcon extends SvgElement {
    public OutlineMenuIcon() {
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        colors = new int[]{0xffffffff};
    }

    @Override
    public void draw(Object... params) {
        // params must hold a Canvas at index 0 and a Looper at index 1; other types or fewer
        // entries make the casts or the indexing throw.
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix;
        Matrix matrix1;
        Paint paint;
        Paint paint1;
        Path path;

        matrix = obtainMatrix(looper);
        preTranslate(matrix, 0, -48);
        matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0, 48);

        paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);

        path = obtainPath(looper);
        // The chevron's tip is near (30.4,44) and its arms end near y 23.8 and 64.2, so it is
        // centred on y 44, half of the 88 height.
        moveTo(path, 48.6f, 24.6f);

        lineTo(path, 32f, 41.2f);
        cubicTo(path, 30.4f, 42.7f, 30.4f, 45.3f, 32f, 46.8f);
        lineTo(path, 48.6f, 63.4f);
        cubicTo(path, 49.4f, 64.2f, 50.6f, 64.2f, 51.4f, 63.4f);
        cubicTo(path, 52.2f, 62.6f, 52.2f, 61.4f, 51.4f, 60.6f);
        lineTo(path, 34.8f, 44f);

        lineTo(path, 51.4f, 27.4f);
        cubicTo(path, 52.2f, 26.6f, 52.2f, 25.4f, 51.4f, 24.6f);
        cubicTo(path, 50.6f, 23.8f, 49.4f, 23.8f, 48.6f, 24.6f);

        closePath(path);

        // A single closed contour, so winding fills all of it.
        setFillType(path, Path.FillType.WINDING);

        drawPath(canvas, path, paint1);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
