/*
 * Fills an 11 by 50 wedge in one colour, full width at the top and narrowing to 3 units at the
 * bottom. Four nested translations, each with a save, are undone by four restores before
 * recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class SlantedStripIcon extends SvgElement {
    public SlantedStripIcon() {
        flags = 0;
        width = 11;
        height = 50;
        minSdk = 0;
        colors = new int[]{0xfff96432};
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix;
        Matrix matrix1;
        Matrix matrix2;
        Matrix matrix3;
        Paint paint;
        Paint paint1;
        Paint paint2;
        Path path;

        // The offsets cancel: y is -244+216+1+27 = 0 and every x is 0.
        matrix = obtainMatrix(looper);
        preTranslate(matrix, 0, -244);
        matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0, 216);
        matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0, 1);
        matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0, 27);

        paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        saveCanvas(canvas);

        // Copying the paint between the first save and its concat does not change the result; only
        // the canvas calls depend on the save order.
        paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);

        concatCanvas(canvas, matrix);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);

        // paint2 is copied from paint1, so it already carries colors[0].
        paint2 = copyPaint(looper, paint1);

        path = obtainPath(looper);
        moveTo(path, 0f, 0f);

        lineTo(path, 11f, 0f);
        lineTo(path, 3f, 50f);
        lineTo(path, 0f, 50f);

        closePath(path);

        // One convex contour, so the fill rule does not change what is filled.
        setFillType(path, Path.FillType.WINDING);

        drawPath(canvas, path, paint2);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
