/*
 * Draws a 120 by 120 icon: a filled circle with a cross of two round-capped strokes 8 units wide
 * centred on it. draw takes a Canvas and a Looper from objs and obtains its paints, paths and
 * matrices through the Looper. It fills the circle, strokes one diagonal under a 39-unit
 * translation, and strokes the same diagonal again under that translation plus a horizontal
 * mirror, which yields the other arm of the cross.
 */
package cn.brivovia.gamemanager.icon.vector;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class InstallDefeatIcon extends SvgElement {

    public InstallDefeatIcon() {
        super();
        this.flags = 0;
        this.width = 120;
        this.height = 120;
        this.minSdk = 0;
        this.colors = new int[] {};

    }

    @Override
    public void draw(Object... objs) {
        Canvas canvas = (Canvas) objs[0];
        Looper loop = (Looper) objs[1];

        Matrix matrix;
        Matrix matrix1;
        Paint paint;
        Paint paint1;
        Paint paint2;
        Paint paint3;
        Paint paint4;
        Paint paint5;
        Path path0;
        Path path1;
        Path path2;
        // translate
        matrix = obtainMatrix(loop);
        // Shifts the 42-unit diagonal to span 39 to 81 on both axes, centring it on (60, 60).
        preTranslate(matrix, 39F, 39F);
        // scale
        matrix1 = obtainMatrix(loop);
        // A scale of -1 about x = 21 mirrors horizontally: (0, 42) maps to (42, 42) and (42, 0)
        // maps to (0, 0), turning the line into the opposite diagonal.
        preTranslate(matrix1, 21F, 21F);
        preScale(matrix1, -1F, 1F);
        preTranslate(matrix1, -21F, -21F);
        // BEGIN: paint
        paint = obtainPaint(loop);
        setPaintFlags(paint,389);
        setPaintStyle(paint, Paint.Style.FILL);
        // BEGIN: paint
        paint1 = obtainPaint(loop);
        setPaintFlags(paint1,389);
        setPaintStyle(paint1, Paint.Style.STROKE);
        paint2 = copyPaint(loop,paint1);
        setStrokeWidth(paint2, 1F);
        // BEGIN: paint-usage
        paint3 = copyPaint(loop, paint);
        // The circle's fill colour is read from index 0 of colors, and the stroke colour below
        // from index 1.
        setPaintColor(paint3, this.colors[0]);
        // BEGIN: path
        path0 = obtainPath(loop);
        // Circle of radius 60 centred at (60, 60); the control offset 93.1 - 60 = 33.1 is about
        // 0.55 of the radius.
        moveTo(path0, 60F, 0F);
        // begin cubic
        cubicTo(path0, 93.1F, 0F, 120F, 26.9F, 120F, 60F);
        // begin cubic
        cubicTo(path0, 120F, 93.1F, 93.1F, 120F, 60F, 120F);
        // begin cubic
        cubicTo(path0, 26.9F, 120F, 0F, 93.1F, 0F, 60F);
        // begin cubic
        cubicTo(path0, 0F, 26.9F, 26.9F, 0F, 60F, 0F);
        closePath(path0);
        drawPath(canvas, path0, paint3);
        // save canvas state
        saveCanvas(canvas);
        // The stroke paint is set up once, and paint5 copies it so that both diagonals share the
        // same width, cap, join and colour.
        paint4 = copyPaint(loop,paint2);
        setPaintColor(paint4, this.colors[1]);
        setStrokeWidth(paint4, 8F);
        setStrokeCap(paint4, Paint.Cap.ROUND);
        setStrokeJoin(paint4, Paint.Join.ROUND);
        // concat canvas
        concatCanvas(canvas, matrix);
        paint5 = copyPaint(loop,paint4);
        // BEGIN: path
        path1 = obtainPath(loop);
        moveTo(path1, 0F, 42F);
        lineTo(path1, 42F, 0F);
        drawPath(canvas, path1, paint5);
        // save canvas state

        saveCanvas(canvas);
        // Concatenated on top of matrix, so a point is mirrored first and then shifted by 39: (0,
        // 42) becomes (42, 42) and then (81, 81).
        concatCanvas(canvas, matrix1);
        // BEGIN: path
        path2 = obtainPath(loop);
        moveTo(path2, 0F, 42F);
        lineTo(path2, 42F, 0F);
        drawPath(canvas, path2, paint5);
        // restore canvas state
        restoreCanvas(canvas);
        // restore canvas state

        restoreCanvas(canvas);

        // Two saves have been matched by two restores, so the canvas state is back to its incoming
        // value before recycling.
        recycleForLooper(loop);
    }

}
