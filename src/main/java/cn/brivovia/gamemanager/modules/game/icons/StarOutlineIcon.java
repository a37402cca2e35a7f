/*
 * Draws a 48x48 outlined star. A translucent polygon in colors[0] is filled first, then the star
 * outline is stroked on top in colors[1] with rounded caps and joins. Five nested translations add
 * up to (6,7), and five restores undo them before recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

/**
 * 48x48 vector star: a translucent fill behind a rounded stroked outline.
 */
public class StarOutlineIcon extends SvgElement {

    public StarOutlineIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        colors = new int[]{
                0x80e6eaf2, 0xff616366
        };
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas) objects[0];
        Looper lopper = (Looper) objects[1];

        // The net offset is (6,7): in x, -44+0+16+28+6, and in y, -1188+1176+0+12+7. This is the
        // same offset as in StarFilledIcon, so this outline sits where that icon's fill does.
        Matrix matrix1 = obtainMatrix(lopper);
        preTranslate(matrix1, -44f, -1188f);

        Matrix matrix2 = obtainMatrix(lopper);
        preTranslate(matrix2, 0f, 1176f);

        Matrix matrix3 = obtainMatrix(lopper);
        preTranslate(matrix3, 16f, 0f);

        Matrix matrix17 = obtainMatrix(lopper);
        preTranslate(matrix17, 28f, 12f);

        Matrix matrix18 = obtainMatrix(lopper);
        preTranslate(matrix18, 6f, 7f);

        Paint paint7 = obtainPaint(lopper);
        setPaintFlags(paint7, 0x00000185);
        setPaintStyle(paint7, Paint.Style.FILL);

        Paint paint8 = obtainPaint(lopper);
        setPaintFlags(paint8, 0x00000185);
        setPaintStyle(paint8, Paint.Style.STROKE);
        // Paint8 serves only as the base for paint9, and paint9's width of 1 is replaced by 2.7 on
        // paint11.
        Paint paint9 = copyPaint(lopper, paint8);
        setStrokeWidth(paint9, 1f);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix17);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix18);

        Paint paint10 = copyPaint(lopper, paint7);
        setPaintColor(paint10, colors[0]);
        Path path21 = obtainPath(lopper);
        // This six-point polygon lies inside the star without following its points. It is drawn
        // before the stroke so the outline covers its edges. Its corners are fixed numbers, so
        // editing the star path does not move it.
        moveTo(path21, 26.2f, 9.5f);
        lineTo(path21, 7.5f, 33.0f);
        lineTo(path21, 17.9f, 30.3f);
        lineTo(path21, 30.1f, 34.7f);
        lineTo(path21, 27.8f, 22.7f);
        lineTo(path21, 37.9f, 11.0f);
        closePath(path21);
        setFillType(path21, Path.FillType.WINDING);
        drawPath(canvas, path21, paint10);

        Paint paint11 = copyPaint(lopper, paint9);
        setPaintColor(paint11, colors[1]);
        // The stroke is centred on the path, so 1.35 units fall outside it. The top point near y
        // -0.1 therefore reaches about y 5.55 after the (6,7) offset, still inside the 48-unit
        // height.
        setStrokeWidth(paint11, 2.7f);
        setStrokeCap(paint11, Paint.Cap.ROUND);
        setStrokeJoin(paint11, Paint.Join.ROUND);

        Path path22 = obtainPath(lopper);
        moveTo(path22, 18.0f, 28.7f);
        lineTo(path22, 8.0f, 33.9f);
        cubicTo(path22, 7.5f, 34.1f, 6.9f, 34.0f, 6.6f, 33.5f);
        cubicTo(path22, 6.5f, 33.3f, 6.5f, 33.1f, 6.5f, 32.8f);
        lineTo(path22, 8.3f, 22.3f);
        cubicTo(path22, 8.4f, 22.0f, 8.3f, 21.6f, 8.0f,21.4f);
        lineTo(path22, 0.3f, 13.9f);
        cubicTo(path22, -0.1f, 13.6f, -0.1f, 12.9f, 0.3f, 12.5f);
        cubicTo(path22, 0.4f, 12.4f, 0.6f, 12.3f, 0.9f, 12.2f);
        lineTo(path22, 11.6f, 10.7f);
        cubicTo(path22, 11.9f, 10.6f, 12.2f, 10.4f, 12.3f, 10.2f);
        lineTo(path22, 17.1f, 0.6f);
        cubicTo(path22, 17.3f, 0.1f, 17.9f, -0.1f, 18.4f, 0.1f);
        cubicTo(path22, 18.6f, 0.2f, 18.8f, 0.4f, 18.9f, 0.6f);
        lineTo(path22, 23.7f, 10.2f);
        cubicTo(path22, 23.8f, 10.4f, 24.1f, 10.6f, 24.4f, 10.7f);
        lineTo(path22, 35.1f, 12.2f);
        cubicTo(path22, 35.7f, 12.3f, 36.1f, 12.8f, 36.0f, 13.4f);
        cubicTo(path22, 36.0f, 13.6f, 35.9f, 13.8f, 35.7f, 13.9f);
        lineTo(path22, 28.0f, 21.4f);
        cubicTo(path22, 27.7f, 21.6f, 27.6f, 22.0f, 27.7f, 22.3f);
        lineTo(path22, 29.5f, 32.8f);
        cubicTo(path22, 29.6f, 33.4f, 29.2f, 33.9f, 28.7f, 34.0f);
        cubicTo(path22, 28.5f, 34.0f, 28.2f, 34.0f, 28.0f, 33.9f);
        lineTo(path22, 18.0f, 28.7f);
        closePath(path22);
        drawPath(canvas, path22, paint11);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        // This fifth restore matches the fifth save, and recycleForLooper follows only after all
        // drawing is done.
        restoreCanvas(canvas);

        recycleForLooper(lopper);
    }
}
