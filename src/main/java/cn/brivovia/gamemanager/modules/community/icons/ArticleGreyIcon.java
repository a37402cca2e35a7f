/*
 * Fills a single 24 by 24 glyph, a rounded rectangle with a cut corner, in one palette color onto
 * a canvas the caller supplies. draw builds five translation matrices and a fill paint, then nests
 * the matrices on the canvas under five saves. It fills one three-contour path, undoes the five
 * saves and passes the same looper to recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ArticleGreyIcon extends SvgElement {

    /**
     * The 24 by 24 size fits the path, whose points stay within x 3..22 and y 1..23.
     */
    public ArticleGreyIcon() {
        flags = 0;
        width = 24;
        height = 24;
        minSdk = 0;
        // draw reads only colors[0], so an empty array would make draw throw.
        colors = new int[] {
            0x99616366,
        };
    }

    @Override
    public void draw(Object... args) {
        // args: canvas, looper
        final Canvas canvas = (Canvas) args[0];
        // draw needs at least two arguments, a Canvas then a Looper; fewer throws
        // ArrayIndexOutOfBoundsException and other types throw ClassCastException.
        final Looper looper = (Looper) args[1];
        // Obtain
        final Matrix matrix = obtainMatrix(looper);
        // The five offsets cancel: x is -68+0+32+24+12 = 0 and y is -1227+839+100+280+8 = 0, so
        // the path is drawn at its own coordinates; changing one offset moves the glyph unless
        // another makes up for it.
        preTranslate(matrix, -68.0f, -1227.0f);
        final Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0.0f, 839.0f);
        final Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 32.0f, 100.0f);
        final Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 24.0f, 280.0f);
        final Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 12.0f, 8.0f);
        final Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // Draw
        saveCanvas(canvas);
        final Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        // The fill uses this copy, which keeps the FILL style and the color set on paint1.
        final Paint paint2 = copyPaint(looper, paint1);
        final Path path = obtainPath(looper);
        moveTo(path, 19.0f, 1.0f);
        cubicTo(path, 20.7f, 1.0f, 22.0f, 2.3f, 22.0f, 4.0f);
        lineTo(path, 22.0f, 4.0f);
        lineTo(path, 22.0f, 15.1f);
        cubicTo(path, 22.0f, 15.4f, 21.9f, 15.6f, 21.7f, 15.8f);
        lineTo(path, 21.7f, 15.8f);
        lineTo(path, 14.8f, 22.7f);
        cubicTo(path, 14.6f, 22.9f, 14.4f, 23.0f, 14.1f, 23.0f);
        lineTo(path, 14.1f, 23.0f);
        lineTo(path, 6.0f, 23.0f);
        cubicTo(path, 4.3f, 23.0f, 3.0f, 21.7f, 3.0f, 20.0f);
        lineTo(path, 3.0f, 20.0f);
        lineTo(path, 3.0f, 4.0f);
        cubicTo(path, 3.0f, 2.3f, 4.3f, 1.0f, 6.0f, 1.0f);
        lineTo(path, 6.0f, 1.0f);
        closePath(path);
        moveTo(path, 19.0f, 3.0f);
        lineTo(path, 6.0f, 3.0f);
        cubicTo(path, 5.4f, 3.0f, 5.0f, 3.4f, 5.0f, 4.0f);
        lineTo(path, 5.0f, 4.0f);
        lineTo(path, 5.0f, 20.0f);
        cubicTo(path, 5.0f, 20.6f, 5.4f, 21.0f, 6.0f, 21.0f);
        lineTo(path, 6.0f, 21.0f);
        lineTo(path, 13.0f, 21.0f);
        lineTo(path, 13.0f, 14.0f);
        cubicTo(path, 13.0f, 13.5f, 13.4f, 13.1f, 13.9f, 13.0f);
        lineTo(path, 14.0f, 13.0f);
        lineTo(path, 20.0f, 13.0f);
        lineTo(path, 20.0f, 4.0f);
        cubicTo(path, 20.0f, 3.5f, 19.7f, 3.1f, 19.2f, 3.0f);
        lineTo(path, 19.1f, 3.0f);
        lineTo(path, 19.0f, 3.0f);
        closePath(path);
        moveTo(path, 19.7f, 15.0f);
        lineTo(path, 15.0f, 15.0f);
        lineTo(path, 15.0f, 19.7f);
        lineTo(path, 19.7f, 15.0f);
        closePath(path);
        // Under WINDING the outer contour runs one way and the inner contour and the triangle run
        // the other, so their counts cancel to zero where they overlap. The inner contour opens
        // the page interior, and the triangle at x and y 15..19.7 cuts a notch in the
        // folded-corner band.
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint2);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Gets the same looper that every obtain and copy call above was given.
        recycleForLooper(looper);
    }

}
