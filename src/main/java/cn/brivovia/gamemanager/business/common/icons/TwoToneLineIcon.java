/*
 * Draws an 11 by 20 icon of two even-odd filled shapes: a small translucent white one drawn 6
 * units lower, then a solid white one, each with its own copied paint. Saves and translations nest
 * four deep and are restored one at a time, with the first restore between the two shapes.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class TwoToneLineIcon extends SvgElement {
    {
        flags = 0;
        width = 11;
        height = 20;
        minSdk = 0;
        // colors[0] is white with alpha 0x33 out of 0xFF; colors[1] is opaque white.
        colors = new int[]{0x33FFFFFF, 0xFFFFFFFF};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix matrix0 = obtainMatrix(looper);
        // The four offsets give x -415+272+143+0 = 0 and y -1190+1168+22+6 = 6, so the first path
        // is drawn 6 units down and its y range 0 to 8 becomes 6 to 14.
        preTranslate(matrix0, -415.0f, -1190.0f);

        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 272.0f, 1168.0f);

        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 143.0f, 22.0f);

        Matrix matrix22 = obtainMatrix(looper);
        preTranslate(matrix22, 0.0f, 6.0f);

        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389); // ANTI_ALIAS | DITHER | SUBPIXEL_TEXT | DEV_KERN
        setPaintStyle(paint0, Paint.Style.FILL);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix0);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix22);


        Paint paint1 = copyPaint(looper, paint0);
        setPaintColor(paint1, colors[0]);
        Paint paint11 = copyPaint(looper, paint1);
        Path path11 = obtainPath(looper);
        moveTo(path11, 0f, 0f);
        lineTo(path11, 4f, 3.2f);
        cubicTo(path11, 4.5f, 3.6f, 4.5f, 4.2f, 4.2f, 4.6f);
        cubicTo(path11, 4.1f, 4.7f, 4.1f, 4.7f, 4.0f, 4.8f);
        lineTo(path11, 0f, 8f);
        lineTo(path11, 0f, 8f);
        lineTo(path11, 0f, 0f);
        closePath(path11);
        setFillType(path11, Path.FillType.EVEN_ODD);
        drawPath(canvas, path11, paint11);

        // Dropping matrix22 before the second path cancels the 6-unit shift, so path21 spans y 0
        // to 20 and x 0 to 10.6, inside the 11 by 20 box.
        restoreCanvas(canvas);

        Paint paint2 = copyPaint(looper, paint0);
        setPaintColor(paint2, colors[1]);
        Paint paint21 = copyPaint(looper, paint2);
        Path path21 = obtainPath(looper);
        moveTo(path21, 7.1f, 10.8f);
        lineTo(path21, 0f, 17f);
        lineTo(path21, 0f, 17f);
        lineTo(path21, 0f, 20f);
        lineTo(path21, 10.2f, 10.7f);
        cubicTo(path21, 10.6f, 10.4f, 10.6f, 9.7f, 10.3f, 9.3f);
        cubicTo(path21, 10.2f, 9.3f, 10.2f, 9.3f, 10.2f, 9.3f);
        lineTo(path21, 0f, 0f);
        lineTo(path21, 0f, 0f);
        lineTo(path21, 0f, 3f);
        lineTo(path21, 7.1f, 9.2f);
        cubicTo(path21, 7.6f, 9.6f, 7.6f, 10.2f, 7.2f, 10.7f);
        cubicTo(path21, 7.2f, 10.7f, 7.2f, 10.7f, 7.1f, 10.8f);
        closePath(path21);
        setFillType(path21, Path.FillType.EVEN_ODD);
        drawPath(canvas, path21, paint21);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        // Called after every draw and restore.
        recycleForLooper(looper);
    }
}
