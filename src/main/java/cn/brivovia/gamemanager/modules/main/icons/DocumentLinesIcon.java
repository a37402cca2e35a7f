/*
 * Draws a page with a star-shaped cutout and a separately colored lower edge and corner, at 22 by
 * 24. draw stacks five translation matrices, each behind its own canvas save. It fills three paths
 * with one paint whose color is reset before each path. It then restores all five saves and calls
 * recycleForLooper for the looper's objects.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class DocumentLinesIcon extends SvgElement {
    public DocumentLinesIcon() {
        flags = 0x00000000;
        width = 22;
        height = 24;
        minSdk = 0;
        colors = new int[] {
        };
    }

    @Override
    public void draw(Object... args) {
        final Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];
        final Matrix matrix = obtainMatrix(looper);
        // The five offsets sum to zero on both axes: x is -485 + 40 + 24 + 391 + 30 = 0 and y is
        // -895 + 318 + 482 + 88 + 7 = 0. The paths therefore land at their own coordinates, x 3 to
        // 19 and y 2 to about 21.7.
        preTranslate(matrix, -485.0f, -895.0f);
        final Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 40.0f, 318.0f);
        final Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 24.0f, 482.0f);
        final Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 391.0f, 88.0f);
        final Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 30.0f, 7.0f);
        final Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // Each of the five saves pairs with one of the five restores at the end, and the two
        // counts must stay equal.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);
        final Paint paint2 = copyPaint(looper, paint);
        // paint2 is reused for all three paths. Because its color is overwritten before each one,
        // every path takes the color set just before its drawPath.
        setPaintColor(paint2, colors[0]);
        final Path path = obtainPath(looper);
        // The first contour outlines the page. The second, starting at 10.6, 13.9, is a star lying
        // wholly inside it, so EVEN_ODD leaves the star unfilled whichever way either contour
        // runs.
        moveTo(path, 19.0f, 19.3f);
        lineTo(path, 19.0f, 17.9f);
        lineTo(path, 11.0f, 20.0f);
        lineTo(path, 4.2f, 21.7f);
        cubicTo(path, 3.7f, 21.8f, 3.2f, 21.5f, 3.0f, 21.0f);
        cubicTo(path, 3.0f, 20.9f, 3.0f, 20.8f, 3.0f, 20.7f);
        lineTo(path, 3.0f, 4.0f);
        cubicTo(path, 3.0f, 2.9f, 3.9f, 2.0f, 5.0f, 2.0f);
        lineTo(path, 17.0f, 2.0f);
        cubicTo(path, 18.1f, 2.0f, 19.0f, 2.9f, 19.0f, 4.0f);
        lineTo(path, 19.0f, 19.3f);
        closePath(path);
        moveTo(path, 10.6f, 13.9f);
        cubicTo(path, 10.9f, 13.8f, 11.1f, 13.8f, 11.4f, 13.9f);
        lineTo(path, 12.8f, 14.5f);
        cubicTo(path, 12.9f, 14.6f, 13.0f, 14.6f, 13.1f, 14.6f);
        cubicTo(path, 13.5f, 14.5f, 13.8f, 14.2f, 13.8f, 13.8f);
        lineTo(path, 13.6f, 12.2f);
        cubicTo(path, 13.6f, 12.0f, 13.7f, 11.7f, 13.8f, 11.5f);
        lineTo(path, 14.9f, 10.4f);
        cubicTo(path, 15.0f, 10.3f, 15.0f, 10.2f, 15.1f, 10.1f);
        cubicTo(path, 15.1f, 9.7f, 14.9f, 9.3f, 14.5f, 9.2f);
        lineTo(path, 13.0f, 8.9f);
        cubicTo(path, 12.7f, 8.8f, 12.5f, 8.7f, 12.4f, 8.5f);
        lineTo(path, 11.6f, 7.1f);
        cubicTo(path, 11.6f, 7.0f, 11.5f, 6.9f, 11.4f, 6.9f);
        cubicTo(path, 11.0f, 6.7f, 10.6f, 6.8f, 10.4f, 7.1f);
        lineTo(path, 9.6f, 8.5f);
        cubicTo(path, 9.5f, 8.7f, 9.3f, 8.8f, 9.0f, 8.9f);
        lineTo(path, 7.5f, 9.2f);
        cubicTo(path, 7.4f, 9.2f, 7.3f, 9.3f, 7.2f, 9.4f);
        cubicTo(path, 6.9f, 9.6f, 6.8f, 10.1f, 7.1f, 10.4f);
        lineTo(path, 8.2f, 11.5f);
        cubicTo(path, 8.3f, 11.7f, 8.4f, 12.0f, 8.4f, 12.2f);
        lineTo(path, 8.2f, 13.8f);
        cubicTo(path, 8.2f, 13.9f, 8.2f, 14.0f, 8.3f, 14.1f);
        cubicTo(path, 8.4f, 14.5f, 8.9f, 14.7f, 9.2f, 14.5f);
        lineTo(path, 10.6f, 13.9f);
        closePath(path);
        setFillType(path, Path.FillType.EVEN_ODD);
        drawPath(canvas, path, paint2);
        setPaintColor(paint2, colors[1]);
        final Path path2 = obtainPath(looper);
        // Wedge bounded by a diagonal from near the bottom-left corner up to 19, 11 and by the
        // page's lower edge, repeating its points 19, 17.9, then 11, 20, then 4.2, 21.7. Because
        // it is drawn after the page, it paints over that area.
        moveTo(path2, 3.7f, 21.7f);
        lineTo(path2, 19.0f, 11.0f);
        lineTo(path2, 19.0f, 19.3f);
        lineTo(path2, 19.0f, 17.9f);
        lineTo(path2, 11.0f, 20.0f);
        lineTo(path2, 4.2f, 21.7f);
        cubicTo(path2, 4.1f, 21.7f, 3.9f, 21.7f, 3.7f, 21.7f);
        lineTo(path2, 3.7f, 21.7f);
        closePath(path2);
        setFillType(path2, Path.FillType.EVEN_ODD);
        drawPath(canvas, path2, paint2);
        setPaintColor(paint2, colors[2]);
        final Path path3 = obtainPath(looper);
        // Corner piece from 11, 20 out to the rounded bottom-right corner at 19, 21.7, filling the
        // area below the page's slanted lower edge.
        moveTo(path3, 19.0f, 17.9f);
        lineTo(path3, 19.0f, 20.7f);
        cubicTo(path3, 19.0f, 21.3f, 18.6f, 21.7f, 18.0f, 21.7f);
        cubicTo(path3, 17.9f, 21.7f, 17.8f, 21.7f, 17.8f, 21.7f);
        lineTo(path3, 11.0f, 20.0f);
        lineTo(path3, 19.0f, 17.9f);
        closePath(path3);
        setFillType(path3, Path.FillType.EVEN_ODD);
        drawPath(canvas, path3, paint2);
        // Five restores, one per save, unwind the nested offsets in reverse order.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
