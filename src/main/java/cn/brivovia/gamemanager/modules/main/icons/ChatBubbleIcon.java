/*
 * Draws two overlapping speech bubbles with two short rounded bars in one color at 48 by 48. draw
 * takes a Canvas and a Looper from its arguments and builds an offset matrix and a mirror matrix.
 * It fills four paths with one paint and undoes its two canvas saves in reverse order. Matrices,
 * paints and paths all come from looper-keyed helpers, and recycleForLooper is called only after
 * the last path is drawn.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ChatBubbleIcon extends SvgElement {
    public ChatBubbleIcon() {
        flags = 0x00000000;
        width = 48;
        height = 48;
        minSdk = 0;
        colors = new int[] {
            0xff45474d
        };
    }

    @Override
    public void draw(Object... args) {
        // args must hold a Canvas at index 0 and a Looper at index 1; fewer elements or other
        // types fail here, before anything is drawn.
        final Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];
        final Matrix matrix = obtainMatrix(looper);
        // The paths span about 0 to 44 on each axis, so shifting by 2 places them at 2 to 46
        // inside the 48-unit box.
        preTranslate(matrix, 2.0f, 2.0f);
        final Matrix matrix2 = obtainMatrix(looper);
        // These three steps mirror horizontally about x = 26, so x becomes 52 - x. The large
        // bubble's outline spans x 8 to 44 and stays in that range, while its tail point at x 28.4
        // moves to 23.6.
        preTranslate(matrix2, 26.0f, 19.7f);
        preScale(matrix2, -1.0f, 1.0f);
        preTranslate(matrix2, -26.0f, -19.7f);
        final Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);
        final Paint paint2 = copyPaint(looper, paint);
        setPaintColor(paint2, colors[0]);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        final Paint paint3 = copyPaint(looper, paint2);
        concatCanvas(canvas, matrix2);
        final Path path = obtainPath(looper);
        // The outer contour runs clockwise on screen and the inner one, starting at 24, 34.1, runs
        // the other way. Under WINDING the band between them is filled and the bubble's interior
        // stays empty, and mirroring flips both contours alike.
        moveTo(path, 28.4f, 36.4f);
        cubicTo(path, 28.5f, 36.9f, 28.4f, 37.4f, 28.2f, 37.9f);
        cubicTo(path, 27.6f, 39.1f, 26.1f, 39.7f, 24.9f, 39.1f);
        cubicTo(path, 14.5f, 34.2f, 8.8f, 27.4f, 8.1f, 18.7f);
        cubicTo(path, 8.0f, 17.5f, 8.0f, 16.4f, 8.1f, 15.4f);
        cubicTo(path, 9.0f, 6.7f, 16.7f, 0.0f, 26.0f, 0.0f);
        cubicTo(path, 35.9f, 0.0f, 44.0f, 7.6f, 44.0f, 17.0f);
        cubicTo(path, 44.0f, 25.8f, 37.0f, 33.0f, 28.0f, 33.9f);
        lineTo(path, 28.4f, 36.4f);
        closePath(path);
        moveTo(path, 24.0f, 34.1f);
        lineTo(path, 23.7f, 32.3f);
        cubicTo(path, 23.5f, 31.1f, 24.5f, 30.0f, 25.7f, 30.0f);
        cubicTo(path, 25.8f, 30.0f, 25.9f, 30.0f, 26.0f, 30.0f);
        cubicTo(path, 33.8f, 30.0f, 40.0f, 24.1f, 40.0f, 17.0f);
        cubicTo(path, 40.0f, 9.9f, 33.8f, 4.0f, 26.0f, 4.0f);
        cubicTo(path, 18.7f, 4.0f, 12.7f, 9.2f, 12.1f, 15.9f);
        lineTo(path, 12.1f, 16.0f);
        cubicTo(path, 12.0f, 16.6f, 12.0f, 17.4f, 12.1f, 18.4f);
        cubicTo(path, 12.6f, 24.7f, 16.5f, 30.0f, 24.0f, 34.1f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint3);
        // Pops only the mirror, so the small bubble and both bars are drawn with just the 2-unit
        // offset.
        restoreCanvas(canvas);
        final Path path2 = obtainPath(looper);
        // Small bubble whose outer and inner contours are also traced in opposite directions, so
        // it too draws as an outline.
        moveTo(path2, 0.0f, 26.6f);
        cubicTo(path2, 0.0f, 20.9f, 3.9f, 16.0f, 9.5f, 14.5f);
        cubicTo(path2, 10.8f, 14.1f, 12.1f, 15.1f, 12.0f, 16.5f);
        cubicTo(path2, 12.0f, 16.7f, 12.0f, 16.8f, 12.0f, 17.0f);
        cubicTo(path2, 12.0f, 23.1f, 16.6f, 28.4f, 23.0f, 29.7f);
        cubicTo(path2, 24.4f, 30.0f, 25.0f, 31.5f, 24.4f, 32.7f);
        cubicTo(path2, 22.6f, 35.8f, 19.5f, 38.0f, 16.0f, 38.8f);
        lineTo(path2, 16.3f, 41.2f);
        cubicTo(path2, 16.5f, 42.8f, 14.8f, 44.0f, 13.4f, 43.2f);
        cubicTo(path2, 6.9f, 39.6f, 2.9f, 35.9f, 1.2f, 31.9f);
        cubicTo(path2, 0.4f, 30.2f, 0.0f, 28.4f, 0.0f, 26.6f);
        closePath(path2);
        moveTo(path2, 4.0f, 26.6f);
        cubicTo(path2, 4.0f, 27.8f, 4.3f, 29.1f, 4.8f, 30.2f);
        lineTo(path2, 4.9f, 30.3f);
        cubicTo(path2, 5.9f, 32.6f, 8.1f, 35.1f, 11.8f, 37.5f);
        lineTo(path2, 11.8f, 37.3f);
        cubicTo(path2, 11.6f, 36.2f, 12.5f, 35.2f, 13.6f, 35.1f);
        cubicTo(path2, 15.8f, 34.9f, 17.7f, 34.1f, 19.2f, 32.7f);
        cubicTo(path2, 13.3f, 30.5f, 9.1f, 25.4f, 8.2f, 19.3f);
        cubicTo(path2, 5.6f, 20.9f, 4.0f, 23.6f, 4.0f, 26.6f);
        closePath(path2);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint3);
        final Path path3 = obtainPath(looper);
        // Rounded bar 3 wide, x 20 to 23, with straight sides from y 16 to 19 and half-circle caps
        // reaching 14.5 and 20.5.
        moveTo(path3, 20.0f, 16.0f);
        lineTo(path3, 20.0f, 19.0f);
        cubicTo(path3, 20.0f, 19.8f, 20.7f, 20.5f, 21.5f, 20.5f);
        cubicTo(path3, 22.3f, 20.5f, 23.0f, 19.8f, 23.0f, 19.0f);
        lineTo(path3, 23.0f, 16.0f);
        cubicTo(path3, 23.0f, 15.2f, 22.3f, 14.5f, 21.5f, 14.5f);
        cubicTo(path3, 20.7f, 14.5f, 20.0f, 15.2f, 20.0f, 16.0f);
        closePath(path3);
        setFillType(path3, Path.FillType.WINDING);
        drawPath(canvas, path3, paint3);
        final Path path4 = obtainPath(looper);
        // Same bar shape moved 9.5 units right, to x 29.5 to 32.5.
        moveTo(path4, 29.5f, 16.0f);
        lineTo(path4, 29.5f, 19.0f);
        cubicTo(path4, 29.5f, 19.8f, 30.2f, 20.5f, 31.0f, 20.5f);
        cubicTo(path4, 31.8f, 20.5f, 32.5f, 19.8f, 32.5f, 19.0f);
        lineTo(path4, 32.5f, 16.0f);
        cubicTo(path4, 32.5f, 15.2f, 31.8f, 14.5f, 31.0f, 14.5f);
        cubicTo(path4, 30.2f, 14.5f, 29.5f, 15.2f, 29.5f, 16.0f);
        closePath(path4);
        setFillType(path4, Path.FillType.WINDING);
        drawPath(canvas, path4, paint3);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
