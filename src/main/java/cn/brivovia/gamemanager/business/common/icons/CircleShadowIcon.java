/*
 * Draws a 100-by-100 vector icon onto a caller's Canvas: a filled and outlined circle, then two
 * thick open arcs placed inside it by a rotation and a point reflection. draw builds every Matrix,
 * Paint and Path through helpers that take the passed Looper. It stacks transforms with nested
 * save and concat calls, draws, undoes each save, and calls recycleForLooper last. prepare fills
 * points, the one shadow setting that draw applies to every paint it draws with.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.ShadowParams;
import cn.elravo.svg.SvgElement;

public class CircleShadowIcon extends SvgElement {
    /**
     * The outline circle in draw has radius 49.5 about (50,50) and a 1-wide stroke, so it covers
     * exactly 0..100 on both axes, matching the width and height set here.
     */
    public CircleShadowIcon() {
        this.flags = 0;
        this.width = 100;
        this.height = 100;
        this.minSdk = -1;
        this.colors = new int[]{-1, 335544320, -10394778};
    }

    @Override
    public void draw(Object... args) {
        // Callers must pass a Canvas first and a Looper second; other types fail these casts, and
        // fewer than two arguments fail on the index.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Matrix matrix = obtainMatrix(looper);

        // The five nested translations cancel out: x is -190+0+0+160+30 = 0 and y is
        // -981+674+95+190+22 = 0, so the circle lands at the canvas origin.
        preTranslate(matrix, -190F, -981F);
        Matrix matrix0 = obtainMatrix(looper);

        preTranslate(matrix0, 0F, 674F);
        Matrix matrix1 = obtainMatrix(looper);

        preTranslate(matrix1, 0F, 95F);
        Matrix matrix2 = obtainMatrix(looper);

        preTranslate(matrix2, 160F, 190F);
        Matrix matrix3 = obtainMatrix(looper);

        preTranslate(matrix3, 30F, 22F);
        Matrix matrix4 = obtainMatrix(looper);

        // Because these are pre-applied, a point is first shifted by (39,23) and then rotated 36
        // degrees about the circle centre (50,50).
        preTranslate(matrix4, 50F, 50F);
        preRotate(matrix4, 36F);
        preTranslate(matrix4, -50F, -50F);
        preTranslate(matrix4, 39F, 23F);
        Matrix matrix5 = obtainMatrix(looper);

        // Scaling by -1 about (11,37.2) is a point reflection that maps (x,y) to (22-x, 74.4-y);
        // the second arc's start (11.4,54) becomes (10.6,20.4).
        preTranslate(matrix5, 11F, 37.2F);
        preScale(matrix5, -1F, -1F);
        preTranslate(matrix5, -11F, -37.2F);
        Paint paint = obtainPaint(looper);

        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.STROKE);
        Paint paint1 = copyPaint(looper, paint0);
        setStrokeWidth(paint1, 1F);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);

        // paint2 is a fill copy and paint3 a 1-wide stroke copy, so the one circle path gets both
        // a fill and an outline.
        Paint paint2 = copyPaint(looper, paint);

        Paint paint3 = copyPaint(looper, paint1);

        setPaintColor(paint2, colors[0]);
        setPaintColor(paint3, colors[1]);
        Path path = obtainPath(looper);

        // Four cubics approximate a circle of radius 49.5; the control offset of 27.3 is about
        // 0.55 of the radius, the usual quarter-arc constant.
        moveTo(path, 50F, 0.5F);
        cubicTo(path, 77.3F, 0.5F, 99.5F, 22.7F, 99.5F, 50F);
        cubicTo(path, 99.5F, 77.3F, 77.3F, 99.5F, 50F, 99.5F);
        cubicTo(path, 22.7F, 99.5F, 0.5F, 77.3F, 0.5F, 50F);
        cubicTo(path, 0.5F, 22.7F, 22.7F, 0.5F, 50F, 0.5F);
        closePath(path);
        // Both paints take the same points[0] shadow. The fill is drawn first so that the outline
        // sits on top of it.
        setShadow(paint2, points[0].radius, points[0].dx, points[0].dy, points[0].color);
        setShadow(paint3, points[0].radius, points[0].dx, points[0].dy, points[0].color);
        drawPath(canvas, path, paint2);
        drawPath(canvas, path, paint3);
        // This save wraps both arcs, so matrix4 applies to each of them, and matrix5 is added on
        // top of matrix4 rather than replacing it.
        saveCanvas(canvas);

        Paint paint4 = copyPaint(looper, paint1);
        setPaintColor(paint4, colors[2]);
        setStrokeWidth(paint4, 4F);
        setStrokeCap(paint4, Paint.Cap.ROUND);
        setStrokeJoin(paint4, Paint.Join.ROUND);
        concatCanvas(canvas, matrix4);
        // paint5 carries the 4-wide stroke with round caps; the caps show because neither arc path
        // is closed.
        Paint paint5 = copyPaint(looper, paint4);

        Path path1 = obtainPath(looper);

        // This open contour starts at the bottom (11.4,33.5), rounds the left side, rises to y 11,
        // passes over a half-round top and comes down the right side to (22,17.9).
        moveTo(path1, 11.4F, 33.5F);
        cubicTo(path1, 5.1F, 33.5F, 0F, 28.4F, 0F, 22.1F);
        lineTo(path1, 0F, 11F);
        cubicTo(path1, 0F, 4.9F, 4.9F, 0F, 11F, 0F);
        cubicTo(path1, 17.1F, 0F, 22F, 4.9F, 22F, 11F);
        lineTo(path1, 22F, 17.9F);
        setShadow(paint5, points[0].radius, points[0].dx, points[0].dy, points[0].color);
        drawPath(canvas, path1, paint5);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);

        Path path2 = obtainPath(looper);

        // The same contour shifted down by 20.5; under matrix5 it is turned half a turn about
        // (11,37.2).
        moveTo(path2, 11.4F, 54F);
        cubicTo(path2, 5.1F, 54F, 0F, 48.9F, 0F, 42.6F);
        lineTo(path2, 0F, 31.5F);
        cubicTo(path2, 0F, 25.4F, 4.9F, 20.5F, 11F, 20.5F);
        cubicTo(path2, 17.1F, 20.5F, 22F, 25.4F, 22F, 31.5F);
        lineTo(path2, 22F, 38.4F);
        setShadow(paint5, points[0].radius, points[0].dx, points[0].dy, points[0].color);
        drawPath(canvas, path2, paint5);
        // These seven restores match the seven saves, which returns the caller's canvas state
        // before recycling.
        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // A single shadow entry, which every setShadow call in draw reads as points[0].
        points = new ShadowParams[]{createColorPoint(1F, 0F, 0F, -13421773)};
    }
}
