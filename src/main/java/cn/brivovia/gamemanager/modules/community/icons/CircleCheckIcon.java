/*
 * Draws a 32x32 badge: a filled disc of radius 12 centred at (18,14), a stroked ring of radius 15
 * centred at (16,16), and two round-capped strokes crossing at right angles in the middle. Five
 * nested translations position everything, a sixth adds an (8,8) offset for the strokes, and a
 * seventh rotates a copy of the first stroke by 90 degrees. The fill and stroke colours come from
 * colors[0], colors[1] and colors[2], in that order of drawing.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CircleCheckIcon extends SvgElement {
    public CircleCheckIcon() {
        flags = 0;
        width = 32;
        height = 32;
        minSdk = 0;
        colors = new int[] {
        };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // The first five offsets cancel: x −287+0+0+287+0 = 0 and y −662+246+390+25+1 = 0.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -287.0000f, -662.0000f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0.0000f, 246.0000f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0.0000f, 390.0000f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 287.0000f, 25.0000f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 0.0000f, 1.0000f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 8.0000f, 8.0000f);
        // Rotates 90 degrees about (8,8.5), the midpoint of the horizontal stroke drawn below, so
        // the rotated copy crosses it at its centre: the end (0,8.5) moves to (8,0.5) and (16,8.5)
        // moves to (8,16.5).
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 8.0000f, 8.5000f);
        preRotate(matrix6, 90.0000f);
        preTranslate(matrix6, -8.0000f, -8.5000f);
        Paint paint;
        Paint paint1;
        Paint paint2;
        Path path;

        paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.STROKE);
        // Base stroke paint with width 1; the copies below raise the width to 2 before anything is
        // stroked.
        paint2 = copyPaint(looper, paint1);
        setStrokeWidth(paint2, 1.0000f);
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
        Paint paint3;
        Path path1;

        paint3 = copyPaint(looper, paint);
        setPaintColor(paint3, colors[0]);
        path = obtainPath(looper);
        moveTo(path, 18.0000f, 2.0000f);
        cubicTo(path, 24.6000f, 2.0000f, 30.0000f, 7.4000f, 30.0000f, 14.0000f);
        cubicTo(path, 30.0000f, 20.6000f, 24.6000f, 26.0000f, 18.0000f, 26.0000f);
        cubicTo(path, 11.4000f, 26.0000f, 6.0000f, 20.6000f, 6.0000f, 14.0000f);
        cubicTo(path, 6.0000f, 7.4000f, 11.4000f, 2.0000f, 18.0000f, 2.0000f);
        closePath(path);
        drawPath(canvas, path, paint3);
        Paint paint4;
        Paint paint5;
        Path path2;
        Path path3;

        paint4 = copyPaint(looper, paint2);
        setPaintColor(paint4, colors[1]);
        setStrokeWidth(paint4, 2.0000f);
        setStrokeCap(paint4, Paint.Cap.ROUND);
        setStrokeJoin(paint4, Paint.Join.ROUND);
        path1 = obtainPath(looper);
        moveTo(path1, 16.0000f, 1.0000f);
        cubicTo(path1, 24.3000f, 1.0000f, 31.0000f, 7.7000f, 31.0000f, 16.0000f);
        cubicTo(path1, 31.0000f, 24.3000f, 24.3000f, 31.0000f, 16.0000f, 31.0000f);
        cubicTo(path1, 7.7000f, 31.0000f, 1.0000f, 24.3000f, 1.0000f, 16.0000f);
        cubicTo(path1, 1.0000f, 7.7000f, 7.7000f, 1.0000f, 16.0000f, 1.0000f);
        closePath(path1);
        drawPath(canvas, path1, paint4);
        saveCanvas(canvas);
        // The ring has already been drawn with colors[1], so switching paint4 to colors[2] here
        // only affects the crossing strokes drawn afterwards through its copy paint5.
        setPaintColor(paint4, colors[2]);
        setStrokeWidth(paint4, 2.0000f);
        setStrokeCap(paint4, Paint.Cap.ROUND);
        setStrokeJoin(paint4, Paint.Join.ROUND);
        // matrix5 applies on top of the cancelled offsets, so the stroke from (0,8.5) to (16,8.5)
        // lands at (8,16.5) to (24,16.5), centred on x 16 like the ring.
        concatCanvas(canvas, matrix5);
        paint5 = copyPaint(looper, paint4);
        path2 = obtainPath(looper);
        moveTo(path2, 0.0000f, 8.5000f);
        lineTo(path2, 16.0000f, 8.5000f);
        drawPath(canvas, path2, paint5);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix6);
        path3 = obtainPath(looper);
        moveTo(path3, 0.0000f, 8.5000f);
        lineTo(path3, 16.0000f, 8.5000f);
        drawPath(canvas, path3, paint5);
        // Seven restores pop the five outer saves plus the two taken for the stroke offset and the
        // rotation.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

}
