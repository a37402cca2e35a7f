/*
 * Fills one 24 by 24 outlined glyph with a cut corner and a small triangular notch, using a single
 * palette color. draw stacks five translation matrices on the canvas under five saves and fills a
 * three-contour path with a copied fill paint. It then restores the canvas five times and passes
 * the looper to recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ArticleIcon extends SvgElement {

    public ArticleIcon() {
        flags = 0;
        width = 24;
        height = 24;
        minSdk = 0;
        // Only colors[0] is read; draw copies it onto the paint used for the fill.
        colors = new int[] {
            0x99ffffff,
        };
    }

    @Override
    public void draw(Object... args) {
        // args: canvas, looper
        final Canvas canvas = (Canvas) args[0];
        // Argument order is fixed: args[0] must be the Canvas and args[1] the Looper, otherwise
        // the casts throw ClassCastException.
        final Looper looper = (Looper) args[1];
        // Obtain
        final Matrix matrix = obtainMatrix(looper);
        // The offsets sum to zero: x -92+0+32+48+12 = 0 and y -598+24+100+466+8 = 0, so the glyph
        // stays inside the 0..24 box.
        preTranslate(matrix, -92.0f, -598.0f);
        final Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0.0f, 24.0f);
        final Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 32.0f, 100.0f);
        final Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 48.0f, 466.0f);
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
        // This copy of paint1 keeps its color and FILL style and is the paint actually used to
        // draw.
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
        // The second contour runs against the first, so WINDING leaves the area inside it
        // unpainted.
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
        // The triangle also runs against the outer contour, cutting a notch in the band between
        // the inner opening and the cut corner.
        moveTo(path, 19.7f, 15.0f);
        lineTo(path, 15.0f, 15.0f);
        lineTo(path, 15.0f, 19.7f);
        lineTo(path, 19.7f, 15.0f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        // Only one draw call is made, so all three contours share the same paint and fill rule.
        drawPath(canvas, path, paint2);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Called last, after all five restores, with the looper used for every obtain and copy
        // call.
        recycleForLooper(looper);
    }

}
