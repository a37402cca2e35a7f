/*
 * Draws a 38x38 round tag: a circle in colors[0], and inside it, shifted by (10,9), a stroked
 * white rounded rectangle, two white bars on its top edge, and a half-transparent bar rotated
 * across its middle. The fill paints are copies of one base fill paint and the stroke paint is
 * derived from a base stroke paint. Paint6 is recoloured between draws, so each setPaintColor must
 * stay just before the path it applies to. Six saves and six restores bracket the groups.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

/**
 * 38x38 vector icon: a filled circle with a stroked rounded rectangle and bars inside.
 */
public class CircleTagIcon extends SvgElement {

    public CircleTagIcon() {
        flags = 0;
        width = 38;
        height = 38;
        minSdk = 0;
        colors = new int[]{
                0xfff96432, 0xffffffff, 0xffffffff, 0x80ffffff, 0xffffffff
        };
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];

        // Matrices matrix through matrix2 sum to (0,0): in x, -32+0+32+0, and in y,
        // -842+720+98+24. The circle is therefore drawn in the icon's own 0..38 coordinates.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -32f, -842f);

        Matrix matrix0 = obtainMatrix(looper);
        preTranslate(matrix0, 0f, 720f);

        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 32f, 98f);

        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0f, 24f);

        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 10f, 9f);

        // This rotates -90 degrees about (9,11), the centre of path9. The 3x9 upright bar turns in
        // place into a 9x3 bar spanning about x 4.5..13.5 and y 9.5..12.5.
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 9f, 11f);
        preRotate(matrix6, -90f);
        preTranslate(matrix6, -9f, -11f);

        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 0x00000185);
        setPaintStyle(paint, Paint.Style.FILL);

        Paint paint2 = obtainPaint(looper);
        setPaintFlags(paint2, 0x00000185);
        setPaintStyle(paint2, Paint.Style.STROKE);

        Paint paint3 = copyPaint(looper, paint2);
        setStrokeWidth(paint3, 1f);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        Paint paint4 = copyPaint(looper, paint);
        setPaintColor(paint4, colors[0]);

        Path path6 = obtainPath(looper);
        moveTo(path6, 19f, 0f);
        // The circle has radius 19 and is centred at (19,19). Its handle offset of 10.5 is about
        // 0.55 of the radius.
        cubicTo(path6, 29.5f, 0f, 38f, 8.5f, 38f, 19f);
        cubicTo(path6, 38f, 29.5f, 29.5f, 38f, 19f, 38f);
        cubicTo(path6, 8.5f, 38f, 0f, 29.5f, 0f, 19f);
        cubicTo(path6, 0f, 8.5f, 8.5f, 0f, 19f, 0f);
        closePath(path6);
        drawPath(canvas, path6, paint4);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);

        Paint paint5 = copyPaint(looper, paint3);
        setPaintColor(paint5, colors[1]);
        // A width of 3 replaces the 1 inherited from paint3. The rectangle is inset 1.5, so the
        // outer edge of the stroke reaches x 0 and y 3 in group coordinates.
        setStrokeWidth(paint5, 3f);

        Path path7 = obtainPath(looper);
        moveTo(path7, 1.5f, 7.5f);
        cubicTo(path7, 1.5f, 5.8f, 2.8f, 4.5f, 4.5f, 4.5f);
        lineTo(path7, 13.5f, 4.5f);
        cubicTo(path7, 15.2f, 4.5f, 16.5f, 5.8f, 16.5f, 7.5f);
        lineTo(path7, 16.5f, 14.5f);
        cubicTo(path7, 16.5f, 16.2f, 15.2f, 17.5f, 13.5f, 17.5f);
        lineTo(path7, 4.5f, 17.5f);
        cubicTo(path7, 2.8f, 17.5f, 1.5f, 16.2f, 1.5f, 14.5f);
        lineTo(path7, 1.5f, 7.5f);
        closePath(path7);
        drawPath(canvas, path7, paint5);

        Paint paint6 = copyPaint(looper, paint);
        setPaintColor(paint6, colors[2]);

        Path path8 = obtainPath(looper);
        // The left bar spans x 4..7 and y 0..8. It starts above the rectangle's top edge at y 4.5,
        // so it extends above that edge. The right bar, path10, repeats it at x 11..14.
        moveTo(path8, 4f, 1.5f);
        cubicTo(path8, 4f, 0.7f, 4.7f, 0f, 5.5f, 0f);
        lineTo(path8, 5.5f, 0f);
        cubicTo(path8, 6.3f, 0f, 7f, 0.7f, 7f, 1.5f);
        lineTo(path8, 7f, 6.5f);
        cubicTo(path8, 7f, 7.3f, 6.3f, 8f, 5.5f, 8f);
        lineTo(path8, 5.5f, 8f);
        cubicTo(path8, 4.7f, 8f, 4f, 7.3f, 4f, 6.5f);
        lineTo(path8, 4f, 1.5f);
        closePath(path8);
        drawPath(canvas, path8, paint6);

        // This save wraps only the rotation, so the restore after path9 leaves path10 unrotated.
        saveCanvas(canvas);
        // The half-alpha colour stays on paint6 until colors[4] is set further down. Path10
        // therefore depends on that later line to be drawn opaque.
        setPaintColor(paint6, colors[3]);
        concatCanvas(canvas, matrix6);

        Path path9 = obtainPath(looper);
        moveTo(path9, 7.5f, 8f);
        cubicTo(path9, 7.5f, 7.2f, 8.2f, 6.5f, 9f, 6.5f);
        lineTo(path9, 9f, 6.5f);
        cubicTo(path9, 9.8f, 6.5f, 10.5f, 7.2f, 10.5f, 8f);
        lineTo(path9, 10.5f, 14f);
        cubicTo(path9, 10.5f, 14.8f, 9.8f, 15.5f, 9f, 15.5f);
        lineTo(path9, 9f, 15.5f);
        cubicTo(path9, 8.2f, 15.5f, 7.5f, 14.8f, 7.5f, 14f);
        lineTo(path9, 7.5f, 8f);
        closePath(path9);
        drawPath(canvas, path9, paint6);

        restoreCanvas(canvas);

        setPaintColor(paint6, colors[4]);

        Path path10 = obtainPath(looper);
        moveTo(path10, 11f, 1.5f);
        cubicTo(path10, 11f, 0.7f, 11.7f, 0f, 12.5f, 0f);
        lineTo(path10, 12.5f, 0f);
        cubicTo(path10, 13.3f, 0f, 14f, 0.7f, 14f, 1.5f);
        lineTo(path10, 14f, 6.5f);
        cubicTo(path10, 14f, 7.3f, 13.3f, 8f, 12.5f, 8f);
        lineTo(path10, 12.5f, 8f);
        cubicTo(path10, 11.7f, 8f, 11f, 7.3f, 11f, 6.5f);
        lineTo(path10, 11f, 1.5f);
        closePath(path10);
        drawPath(canvas, path10, paint6);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        recycleForLooper(looper);
    }
}
