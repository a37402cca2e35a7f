/*
 * Fills one 28 by 28 glyph in a single palette color: a rounded outline with a round hole and two
 * slanted bars cut out of it. draw builds five translation matrices and stacks them on the canvas
 * under five saves. It fills a four-contour path with the EVEN_ODD rule, then undoes all five
 * saves before passing the looper to recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class EntryGameZoneIcon extends SvgElement {

    public EntryGameZoneIcon() {
        flags = 0;
        // Path points stay within x 2.8..24.9 and y 3.5..24.5, inside the 28 by 28 box.
        width = 28;
        height = 28;
        minSdk = 0;
        colors = new int[] {
            0xffffffff,
        };
    }

    @Override
    public void draw(Object... args) {
        // args: canvas, looper
        final Canvas canvas = (Canvas) args[0];
        // Both casts need exactly this order, a Canvas first and a Looper second.
        final Looper looper = (Looper) args[1];
        // Obtain
        final Matrix matrix = obtainMatrix(looper);
        // The offsets cancel: x -248+32+204+12+0 = 0 and y -360+164+188+7+1 = 0, so the path is
        // drawn at its own coordinates.
        preTranslate(matrix, -248.0f, -360.0f);
        final Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 32.0f, 164.0f);
        final Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 204.0f, 188.0f);
        final Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 12.0f, 7.0f);
        final Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 0.0f, 1.0f);
        final Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // Draw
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
        // The copy carries the palette color; the base paint holds only the flags and FILL style.
        final Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        final Path path = obtainPath(looper);
        // The outer outline: a rounded top, straight sides and a lower edge with two notches near
        // the middle.
        moveTo(path, 19.4f, 3.5f);
        cubicTo(path, 22.4f, 3.5f, 24.8f, 5.9f, 24.9f, 8.8f);
        lineTo(path, 24.9f, 9.0f);
        lineTo(path, 24.9f, 22.3f);
        cubicTo(path, 24.9f, 23.5f, 24.0f, 24.4f, 22.9f, 24.5f);
        lineTo(path, 22.7f, 24.5f);
        lineTo(path, 22.1f, 24.5f);
        cubicTo(path, 21.2f, 24.5f, 20.4f, 24.0f, 20.1f, 23.2f);
        lineTo(path, 20.0f, 23.0f);
        lineTo(path, 19.3f, 20.9f);
        cubicTo(path, 19.0f, 20.1f, 18.3f, 19.6f, 17.5f, 19.5f);
        lineTo(path, 17.4f, 19.5f);
        lineTo(path, 13.9f, 19.5f);
        lineTo(path, 10.3f, 19.5f);
        cubicTo(path, 9.5f, 19.5f, 8.7f, 20.1f, 8.4f, 20.9f);
        lineTo(path, 7.7f, 23.0f);
        cubicTo(path, 7.4f, 23.9f, 6.6f, 24.5f, 5.6f, 24.5f);
        lineTo(path, 5.0f, 24.5f);
        cubicTo(path, 3.8f, 24.5f, 2.8f, 23.5f, 2.8f, 22.3f);
        lineTo(path, 2.8f, 9.0f);
        cubicTo(path, 2.8f, 6.0f, 5.3f, 3.5f, 8.3f, 3.5f);
        lineTo(path, 19.4f, 3.5f);
        closePath(path);
        // A circle of radius 3 about (8.8, 12.5), made of four cubic arcs.
        moveTo(path, 8.8f, 9.5f);
        cubicTo(path, 7.1f, 9.5f, 5.8f, 10.8f, 5.8f, 12.5f);
        cubicTo(path, 5.8f, 14.2f, 7.1f, 15.5f, 8.8f, 15.5f);
        cubicTo(path, 10.5f, 15.5f, 11.8f, 14.2f, 11.8f, 12.5f);
        cubicTo(path, 11.8f, 10.8f, 10.5f, 9.5f, 8.8f, 9.5f);
        closePath(path);
        // The shorter slanted bar, near x 18.5..21.6 and y 12.4..15.6.
        moveTo(path, 21.3f, 12.8f);
        cubicTo(path, 20.9f, 12.4f, 20.4f, 12.4f, 20.1f, 12.8f);
        lineTo(path, 20.1f, 12.8f);
        lineTo(path, 18.8f, 14.0f);
        cubicTo(path, 18.5f, 14.3f, 18.5f, 14.9f, 18.8f, 15.2f);
        cubicTo(path, 19.2f, 15.6f, 19.7f, 15.6f, 20.1f, 15.2f);
        lineTo(path, 20.1f, 15.2f);
        lineTo(path, 21.3f, 14.0f);
        cubicTo(path, 21.6f, 13.7f, 21.6f, 13.1f, 21.3f, 12.8f);
        closePath(path);
        // The longer slanted bar, near x 15.5..20.1 and y 9.4..14.1.
        moveTo(path, 19.8f, 9.8f);
        cubicTo(path, 19.4f, 9.4f, 18.8f, 9.4f, 18.5f, 9.8f);
        lineTo(path, 18.5f, 9.8f);
        lineTo(path, 15.8f, 12.4f);
        cubicTo(path, 15.5f, 12.8f, 15.5f, 13.4f, 15.8f, 13.7f);
        cubicTo(path, 16.2f, 14.1f, 16.8f, 14.1f, 17.1f, 13.7f);
        lineTo(path, 17.1f, 13.7f);
        lineTo(path, 19.8f, 11.1f);
        cubicTo(path, 20.1f, 10.7f, 20.1f, 10.1f, 19.8f, 9.8f);
        closePath(path);
        // EVEN_ODD makes each inner contour a hole whatever its direction, since every point in it
        // lies inside two contours; under WINDING a hole would fill if it ran the same way as the
        // outline.
        setFillType(path, Path.FillType.EVEN_ODD);
        drawPath(canvas, path, paint1);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Gets the looper that every obtain and copy call above was given.
        recycleForLooper(looper);
    }

}
